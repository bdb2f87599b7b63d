/*
 * Lets the user tick items in several picker tabs and then sends them. onViewCreated builds one
 * TextView per entry of tabs, picks the starting tab from saved state or the host intent, and
 * wires the send button. showTab swaps the child picker and clears SlideViewModel, so ticks from
 * different tabs never mix. At send time collectSelection snapshots the activity's pendingItems
 * and rebuilds fileList before this fragment is handed to copyFilesCoroutine or
 * shareDataCoroutine. Views and flags are read from the host DataSelectionActivity, so this
 * fragment only works inside that activity.
 */
package com.example.smartswitchaws.fragments

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.browser.BrowserFragment
import app.browser.ContactItem
import app.browser.PickerFragment
import app.browser.SelectionFragment
import app.browser.ShareListFragment
import app.browser.SlideSelectionFragment
import app.model.MediaItem
import app.model.TransferItem
import app.transfer.FragmentViewModelLambda
import app.transfer.copyFilesCoroutine
import app.transfer.shareDataCoroutine
import app.transfer.ui.ShareButtonHelper
import app.ui.deferred.DeferredAction
import app.viewmodel.SlideViewModel
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import databinding.ActivityDataSelectionBinding
import java.io.File

/**
 * Content of DataSelectionActivity: a row of picker tabs (photos, videos, contacts, files,
 * presentations, share list) over the picker shown, and the send of what was ticked. The send button
 * (DeferredAction 3) zips for the cloud ([isCloudSelection]) or queues the files for a local
 * transfer.
 */
class DataSelectionFragment : Fragment() {
    /**
     * Rows built by collectSelection from the ticked items. The list is cleared and refilled on
     * every send, so it never holds an earlier send's rows.
     */
    val fileList: MutableList<TransferItem> = ArrayList()
    /**
     * Emptied before each local share, so the share run starts from an empty list.
     */
    val dataList: MutableList<TransferItem> = ArrayList()
    val selectedFiles: MutableList<TransferItem> = ArrayList()
    /**
     * A copy of the activity's pendingItems taken at send time, so ticks made afterwards don't
     * change what is being sent.
     */
    var selectedItems = ArrayList<Any>()
    var isCloudSelection = false
    lateinit var sharedPreferences: SharedPreferences

    /**
     * Casts the host, so calling this from any other activity throws ClassCastException. The
     * binding belongs to the activity, not to this fragment's own layout.
     */
    fun getBinding(): ActivityDataSelectionBinding = (requireActivity() as DataSelectionActivity).getBinding()

    /** The ticks of the pickers, shared with them through the activity. */
    @Suppress("UNCHECKED_CAST")
    val slideViewModel = ViewModelLazy(
        SlideViewModel::class,
        FragmentViewModelLambda(this, 0) as () -> ViewModelStore,
        FragmentViewModelLambda(this, 2) as () -> ViewModelProvider.Factory,
        FragmentViewModelLambda(this, 1) as () -> CreationExtras
    )

    /** Index of the picker tab shown; the first one comes from the host's "category" extra. */
    var selectedTab = 0

    /** The picker tabs: label and the fragment that fills the container. */
    private val tabs: List<Pair<Int, () -> Fragment>> = listOf(
        R.string.picker_tab_photos to { BrowserFragment() },
        R.string.picker_videos to { SelectionFragment() },
        R.string.browser_contacts_title to {
            BrowserFragment().apply { arguments = bundleOf(BrowserFragment.ARG_MODE to BrowserFragment.MODE_CONTACTS) }
        },
        R.string.picker_tab_files to { PickerFragment() },
        R.string.picker_tab_presentations to { SlideSelectionFragment() },
        R.string.picker_tab_share to { ShareListFragment() }
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_data_selection, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = requireContext().getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        // Read again each time the view is created, from the host's remote_transfer flag.
        isCloudSelection = (requireActivity() as DataSelectionActivity).remoteTransfer
        val tabRow = view.findViewById<LinearLayout>(R.id.pickerTabs)
        // Tab views are added in the order of tabs, so child i of the row is tab i. markTab
        // depends on this.
        tabs.forEachIndexed { index, (label, _) ->
            val tab = TextView(requireContext())
            tab.setText(label)
            tab.setPadding(24, 16, 24, 16)
            tab.setOnClickListener { showTab(index) }
            tabRow.addView(tab)
        }
        // On a fresh start the host intent picks the tab, and an out-of-range category such as 7
        // or -1 falls back to tab 0. After recreation the fragment manager restores the child
        // picker, so only the highlight is redrawn and the view model is not cleared.
        if (savedInstanceState == null) {
            val category = requireActivity().intent.getIntExtra("category", 0)
            showTab(if (category in tabs.indices) category else 0)
        } else {
            selectedTab = savedInstanceState.getInt("selected_tab", 0)
            markTab()
        }
        // The send button's handler is set on the host activity's binding, not on this fragment's
        // layout.
        ShareButtonHelper.setClickListener(getBinding().sendButton, DeferredAction(this, 3))
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Saved so the highlighted tab survives recreation; onViewCreated reads it back.
        outState.putInt("selected_tab", selectedTab)
    }

    /** Puts the picker of tab [index] in the container; the ticks of the tab left are dropped with it. */
    fun showTab(index: Int) {
        selectedTab = index
        // Cleared before the new picker is created, so the new picker starts from an empty
        // selection.
        slideViewModel.value.clear()
        markTab()
        // Each switch builds a new fragment instance from the factory, so returning to a tab
        // starts it afresh. commit is asynchronous, so the container changes after this method
        // returns.
        childFragmentManager.beginTransaction().replace(R.id.pickerContainer, tabs[index].second()).commit()
    }

    private fun markTab() {
        val tabRow = requireView().findViewById<LinearLayout>(R.id.pickerTabs)
        // Loops over the row's children rather than over tabs and casts each child to TextView.
        // Only TextViews may therefore be added to the row.
        for (i in 0 until tabRow.childCount) {
            val tab = tabRow.getChildAt(i) as TextView
            tab.isSelected = i == selectedTab
            tab.setTypeface(null, if (i == selectedTab) Typeface.BOLD else Typeface.NORMAL)
        }
    }

    /** Zips the ticked files for the cloud. */
    suspend fun copySelectedFiles() {
        // Runs first, so fileList and selectedItems describe the current ticks when this fragment
        // is handed to copyFilesCoroutine.
        collectSelection()
        copyFilesCoroutine(this)
    }

    /** Queues the ticked files for a local transfer. */
    suspend fun shareSelectedData() {
        collectSelection()
        dataList.clear()
        shareDataCoroutine(this)
    }

    /** Turns the host's ticked items into [fileList] rows (name, path, MIME type, size). */
    private fun collectSelection() {
        selectedItems = ArrayList((requireActivity() as DataSelectionActivity).pendingItems)
        fileList.clear()
        for (item in selectedItems) {
            // An item of any other type falls back to its toString as the path.
            val path = when (item) {
                is ContactItem -> item.path
                is MediaItem -> item.path
                is File -> item.path
                else -> item.toString()
            }
            val file = File(path)
            // The extension is lowercased before the lookup, so "IMG.JPG" maps the same as
            // "img.jpg". An unknown or missing extension gives a null MIME type.
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            // The size is stored as text, in bytes. File.length returns 0 for a path that doesn't
            // exist, so such an item still gets a row, with size "0".
            fileList.add(TransferItem(file.name, path, mime, file.length().toString()))
        }
    }
}
