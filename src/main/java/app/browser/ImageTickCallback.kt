/*
 * Handles a tap result from an image row. A MediaItem's path and tick go to the activity-scoped
 * SlideViewModel, and then the select-all icon is recomputed over fragment.images.
 */
package app.browser

import androidx.lifecycle.ViewModelProvider
import app.action.ImageSelectCallback
import app.model.MediaItem
import app.viewmodel.SlideViewModel
import com.example.smartswitchaws.R

/**
 * Image rows of the photo browser: a changed tick goes to the activity's SlideViewModel; the select-all icon follows whether every
 * image of the open folder is ticked.
 */
class ImageTickCallback(private val fragment: BrowserFragment) : ImageSelectCallback {
    override fun invoke(value: Any?): Any? {
        if (value is MediaItem) {
            ViewModelProvider(fragment.requireActivity())[SlideViewModel::class.java].onTickChanged(value.path, value.isSelected)
        }
        // all() is true for an empty folder, so a folder with no images shows the tick icon.
        val all = fragment.images.all { it.isSelected }
        fragment.ivSelected.isSelected = all
        fragment.ivSelected.setImageResource(
            if (all) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon
        )
        return Unit
    }
}
