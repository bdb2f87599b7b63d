/*
 * Keeps the picker's state in a fragment-scoped VideoPickerViewModel, and one VideoPickerCallback
 * serves both the folder adapter and the video adapter. Every uiState change is first rendered by
 * StateObserver, then this fragment picks which list and whether the empty view shows. Select-all
 * writes the ticks to the shown MediaItems and to the activity's SlideViewModel. Loading starts
 * right away when storage access already exists, or later when the activity-wide
 * PermissionViewModel reports a grant.
 */
package app.browser

import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.model.MediaItem
import app.transfer.ui.PermissionUtils
import app.viewmodel.PermissionViewModel
import app.viewmodel.SlideViewModel
import com.example.smartswitchaws.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The video picker tab: video folders, then the videos of the tapped folder with ticks and
 * select-all, once storage access is there (granted through the other tabs' panel).
 */
class SelectionFragment : Fragment(R.layout.fragment_browser) {

    /**
     * Fragment-scoped, so it survives configuration changes; it is assigned at the start of
     * onViewCreated, before any observer or callback can read it.
     */
    lateinit var videoViewModel: VideoPickerViewModel

    /** Back while a folder is open returns to the folder list. */
    val backCallback = FolderBackCallback { videoViewModel.showBuckets() }

    lateinit var ivSelected: ImageView
    var selectedPosition = -1
    /**
     * Read by VideoPickerCallback to judge the select-all icon; it stays null until onViewCreated
     * runs.
     */
    var slideAdapter: ItemAdapter? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        videoViewModel = ViewModelProvider(this).get(VideoPickerViewModel::class.java)
        ivSelected = view.findViewById(R.id.browserSelectAll)
        val title = view.findViewById<TextView>(R.id.browserTitle)
        val count = view.findViewById<TextView>(R.id.browserCount)
        val bar = view.findViewById<ConstraintLayout>(R.id.browserSelectBar)
        val bucketList = view.findViewById<RecyclerView>(R.id.browserBuckets)
        val videoList = view.findViewById<RecyclerView>(R.id.browserImages)

        val callback = VideoPickerCallback(this)
        // The callback object already implements both interfaces, so the casts only choose which
        // ItemAdapter constructor receives it.
        val bucketAdapter = ItemAdapter(callback as SelectionBucketCallback)
        slideAdapter = ItemAdapter(callback as SelectionImageCallback)
        // Videos show as a grid of three columns.
        videoList.layoutManager = GridLayoutManager(requireContext(), 3)
        videoList.adapter = slideAdapter

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)

        // The renderer runs before the visibility changes below, on every state.
        val render = StateObserver(title, count, bar, bucketList, bucketAdapter, this)
        videoViewModel.uiState.observe(viewLifecycleOwner) { state ->
            render(state)
            val folders = state is SelectionBucketsState
            bucketList.visibility = if (folders) View.VISIBLE else View.GONE
            videoList.visibility = if (folders) View.GONE else View.VISIBLE
            // The cast covers the other subclass of SelectionUiState shown here, so the empty view
            // follows whichever list the state carries.
            val empty = if (state is SelectionBucketsState) state.buckets.isEmpty() else (state as SelectionImagesState).images.isEmpty()
            view.findViewById<View>(R.id.browserEmpty).visibility = if (empty) View.VISIBLE else View.GONE
        }

        // The new value is the opposite of the icon's state. For example, with the icon off and 3
        // of 5 videos ticked, all 5 become ticked; with the icon on, all become unticked.
        ivSelected.setOnClickListener {
            val shown = slideAdapter?.currentList ?: emptyList<Any>()
            val all = !ivSelected.isSelected
            // The items change before SlideViewModel hears of them, and only the videos currently
            // shown are touched, so other folders keep their ticks.
            shown.forEach { (it as MediaItem).isSelected = all }
            val selection = ViewModelProvider(requireActivity())[SlideViewModel::class.java]
            shown.forEach { selection.onTickChanged((it as MediaItem).path, all) }
            ivSelected.isSelected = all
            ivSelected.setImageResource(if (all) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon)
            // Every row may have changed, so all of them are redrawn.
            slideAdapter?.notifyDataSetChanged()
        }

        // Activity-scoped, so a grant made through another tab reaches this fragment.
        val permissionViewModel = ViewModelProvider(requireActivity()).get(PermissionViewModel::class.java)
        permissionViewModel.permissionState.observe(viewLifecycleOwner) { granted ->
            if (granted) {
                // Runs on Dispatchers.IO; loadBuckets posts its result, so the observer above
                // still runs on the main thread.
                videoViewModel.viewModelScope.launch(Dispatchers.IO) { videoViewModel.loadBuckets() }
            }
        }
        // From Android 11 (R) the all-files access check is used; on older versions the storage
        // permission is checked.
        val access = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            PermissionUtils.hasStoragePermission(requireContext())
        }
        // When the permission observer also reports true, a second load may run; each load
        // replaces buckets and posts a fresh folder list.
        if (access) {
            videoViewModel.viewModelScope.launch(Dispatchers.IO) { videoViewModel.loadBuckets() }
        }
    }
}
