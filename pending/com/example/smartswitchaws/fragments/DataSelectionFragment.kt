package com.example.smartswitchaws.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import app.browser.ContactItem
import app.browser.SlideSelectionFragment
import app.model.MediaItem
import app.model.TransferItem
import app.transfer.copyFilesCoroutine
import app.transfer.shareDataCoroutine
import app.transfer.ui.ShareButtonHelper
import app.ui.deferred.DeferredAction
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import databinding.ActivityDataSelectionBinding
import java.io.File

/**
 * Content of DataSelectionActivity: holds the picker and sends what it ticked. The send button
 * (DeferredAction 3) zips for the cloud ([isCloudSelection]) or queues the files for a local
 * transfer.
 */
class DataSelectionFragment : Fragment() {
    val fileList: MutableList<TransferItem> = ArrayList()
    val dataList: MutableList<TransferItem> = ArrayList()
    val selectedFiles: MutableList<TransferItem> = ArrayList()
    var selectedItems = ArrayList<Any>()
    var isCloudSelection = false
    lateinit var sharedPreferences: SharedPreferences

    fun getBinding(): ActivityDataSelectionBinding = (requireActivity() as DataSelectionActivity).getBinding()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val pickerContainer = FrameLayout(requireContext())
        pickerContainer.id = View.generateViewId()
        return pickerContainer
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sharedPreferences = requireContext().getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        isCloudSelection = (requireActivity() as DataSelectionActivity).remoteTransfer
        if (savedInstanceState == null) {
            childFragmentManager.beginTransaction().replace(view.id, SlideSelectionFragment()).commit()
        }
        ShareButtonHelper.setClickListener(getBinding().sendButton, DeferredAction(this, 3))
    }

    /** Zips the ticked files for the cloud. */
    suspend fun copySelectedFiles() {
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
            val path = when (item) {
                is ContactItem -> item.path
                is MediaItem -> item.path
                is File -> item.path
                else -> item.toString()
            }
            val file = File(path)
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            fileList.add(TransferItem(file.name, path, mime, file.length().toString()))
        }
    }
}
