/*
 * Builds eight category tiles into the scroll view and keeps the scanned files for whichever list
 * shows them. Each tile passes its array index to StorageClickListener, and scan results land in
 * files, which items exposes under a second name. The binding exists only between onCreateView and
 * onDestroyView. showCategories resets every view to the category screen and switches the back
 * callback off, so it can only run while a binding is set.
 */
package app.browser

import android.database.Cursor
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.example.smartswitchaws.R
import databinding.FragmentPickerBinding

/**
 * The file-category picker tab: a list of categories (images, documents, videos, audio, PDF,
 * archives, text, other); a tap scans MediaStore for that category and lists the files with ticks.
 * Back returns to the categories.
 */
class PickerFragment : Fragment() {

    /**
     * Set in onCreateView and cleared in onDestroyView; binding() throws when it is called in
     * between.
     */
    private var pickerBinding: FragmentPickerBinding? = null

    /** Files of the last scan. */
    val files: MutableList<ContactItem> = ArrayList()

    /**
     * Returns the same list object as files, not a copy, so a change made through either name
     * shows in both.
     */
    val items: MutableList<ContactItem>
        get() = files

    /**
     * Reading it before anything assigns it throws UninitializedPropertyAccessException.
     */
    lateinit var cursor: Cursor

    /**
     * MediaStore columns: file path, size in bytes, title, date added and MIME type.
     */
    val projection: Array<String> = arrayOf(
        MediaStore.MediaColumns.DATA,
        MediaStore.MediaColumns.SIZE,
        MediaStore.MediaColumns.TITLE,
        MediaStore.MediaColumns.DATE_ADDED,
        MediaStore.MediaColumns.MIME_TYPE
    )

    /**
     * Newest first, giving "date_added DESC".
     */
    val sortOrder: String = MediaStore.MediaColumns.DATE_ADDED + " DESC"

    /** Enabled while a category's files are shown. */
    val loadingController = FolderBackCallback { showCategories() }

    fun binding(): FragmentPickerBinding = pickerBinding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentPickerBinding.inflate(inflater, container, false)
        pickerBinding = binding
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val categories = intArrayOf(
            R.string.picker_images,
            R.string.picker_documents,
            R.string.picker_videos,
            R.string.picker_audio,
            R.string.picker_pdf,
            R.string.picker_archives,
            R.string.picker_text,
            R.string.picker_other
        )
        // The tiles are added to the first child of scrollView, which must be a ViewGroup for the
        // cast to succeed.
        val tiles = (binding().scrollView as ViewGroup).getChildAt(0) as ViewGroup
        // 16 dp in pixels; at density 2.0 this gives 32 px on every side.
        val padding = (16 * resources.displayMetrics.density).toInt()
        // The index in categories is both the tile's slot in the container and the action handed
        // to StorageClickListener. For example, the PDF tile is at index 4 and reports 4, so
        // reordering the array changes what each tile reports.
        categories.forEachIndexed { action, title ->
            val tile = TextView(requireContext())
            tile.setText(title)
            tile.textSize = 18f
            tile.setPadding(padding, padding, padding, padding)
            tile.setOnClickListener(StorageClickListener(this, action))
            tiles.addView(tile, action)
        }
        // Bound to viewLifecycleOwner, so the callback is removed with the view and added again
        // for the next view.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, loadingController)
        showCategories()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        pickerBinding = null
    }

    private fun showCategories() {
        // With the callback disabled, Back is handled by the next callback or the activity, not by
        // this screen.
        loadingController.setLoading(false)
        // Clearing the adapter lets go of the last scan's rows.
        binding().recyclerView.adapter = null
        binding().recyclerView.visibility = View.GONE
        binding().progressBar.visibility = View.GONE
        binding().scrollView.visibility = View.VISIBLE
        requireView().findViewById<View>(R.id.pickerEmptyText).visibility = View.GONE
    }
}
