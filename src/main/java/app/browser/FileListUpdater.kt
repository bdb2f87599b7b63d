/*
 * Runs once per scan, after MediaStoreScan.scan has filled the fragment's files. It reads the
 * fragment's binding, its loading controller and the activity-scoped SlideViewModel, so the
 * fragment's view must still exist.
 */
package app.browser

import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.viewmodel.SlideViewModel
import com.example.smartswitchaws.R

/**
 * Shows the files a scanner put in fragment.files (on the main thread): the list, or when there
 * are none the categories again with a notice.
 */
class FileListUpdater(private val fragment: PickerFragment) {

    fun update() {
        // The scan can finish after the view is destroyed, and requireView() would then throw.
        if (fragment.view == null) {
            return
        }
        val binding = fragment.binding()
        binding.progressBar.visibility = View.GONE
        if (fragment.files.isEmpty()) {
            binding.recyclerView.visibility = View.GONE
            binding.scrollView.visibility = View.VISIBLE
            fragment.loadingController.setLoading(false)
            val notice = fragment.requireView().findViewById<TextView>(R.id.pickerEmptyText)
            notice.setText(R.string.browser_empty)
            notice.visibility = View.VISIBLE
        } else {
            binding.recyclerView.layoutManager = LinearLayoutManager(fragment.requireContext())
            val selection = ViewModelProvider(fragment.requireActivity())[SlideViewModel::class.java]
            // The adapter gets a copy, so a later scan that clears fragment.files does not change
            // the rows on screen. Each tick is passed on to SlideViewModel.
            binding.recyclerView.adapter = FileRowAdapter(ArrayList(fragment.files)) { selection.onTickChanged(it) }
        }
    }
}
