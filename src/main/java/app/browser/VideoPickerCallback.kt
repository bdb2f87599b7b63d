/*
 * One object listens to both row kinds of the video picker and tells them apart by the argument's
 * type. A folder opens on an IO coroutine of the view model. Any other argument refreshes the
 * select-all icon from the adapter's current list, and a MediaItem is first reported to
 * SlideViewModel with its new tick.
 */
package app.browser

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import app.viewmodel.SlideViewModel
import app.bucket.SelectionBucket
import com.example.smartswitchaws.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Row callbacks of the video picker: a folder row opens the folder; a video row's tick change
 * goes to the activity's SlideViewModel and makes the select-all icon follow whether every video of the folder is ticked.
 */
class VideoPickerCallback(private val fragment: SelectionFragment) : SelectionBucketCallback, SelectionImageCallback {
    override fun invoke(row: Any?): Any? {
        if (row is SelectionBucket) {
            val vm = fragment.videoViewModel
            // openBucket posts its state, so the list switch still reaches the observer on the
            // main thread.
            vm.viewModelScope.launch(Dispatchers.IO) { vm.openBucket(row) }
        } else {
            if (row is app.model.MediaItem) {
                ViewModelProvider(fragment.requireActivity())[SlideViewModel::class.java].onTickChanged(row.path, row.isSelected)
            }
            val shown = fragment.slideAdapter?.currentList ?: emptyList<Any>()
            // all is true on an empty list, so an empty folder shows the icon ticked; 4 of 5
            // ticked leaves it off.
            val all = shown.all { (it as app.model.MediaItem).isSelected }
            fragment.ivSelected.isSelected = all
            fragment.ivSelected.setImageResource(
                if (all) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon
            )
        }
        return Unit
    }
}
