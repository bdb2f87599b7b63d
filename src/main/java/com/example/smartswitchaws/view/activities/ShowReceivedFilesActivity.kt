/*
 * Lists the files recorded in the Paper book "data_history_received_remote" whose paths still
 * exist on disk. onCreate reads every stored ReceivedHistoryItem and turns each one that has a
 * path into a ReceivedFileItem with its name, readable size and path. It then removes entries
 * whose file is gone and passes the remaining list to ReceivedFilesAdapter, showing emptyView when
 * nothing is left. The back button and system back both start HomeActivity.
 */
package com.example.smartswitchaws.view.activities

import adapters.ReceivedFilesAdapter
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.LinearLayoutManager
import bindings.ActivityShowReceivedFilesBinding
import callbacks.NativeAdCallback
import androidx.core.content.ContextCompat
import com.example.smartswitchaws.R
import com.example.smartswitchaws.util.readableFileSize
import androidx.activity.enableEdgeToEdge
import history.ReceivedHistoryItem
import io.paperdb.Paper
import java.io.File
import java.util.ArrayList
import models.ReceivedFileItem
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.ViewCompat

class ShowReceivedFilesActivity : BaseActivity() {
    lateinit var binding: ActivityShowReceivedFilesBinding


    lateinit var adapter: ReceivedFilesAdapter
    /**
     * Holds ReceivedFileItem objects but is typed Any, so the existence check casts each element
     * back. The adapter receives this same list instance.
     */
    val receivedFiles = ArrayList<Any>()


    /**
     * Read from the "showType" extra, keeping "saved" when the extra is absent; nothing in this
     * class reads it afterwards.
     */
    var showType: String? = "saved"
    /**
     * Starts HomeActivity without calling super, so the back press by itself does not finish this
     * activity.
     */
    override fun onBackPressed() {
        startActivity(Intent(this, HomeActivity::class.java))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_show_received_files)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 19))

        binding.backButton.setOnClickListener {
            onBackPressed()
        }

        try {
            val window = this.window
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
            window.statusBarColor = ContextCompat.getColor(this, R.color.white)
            val navigationHelper = WindowInsetsControllerCompat(window, window.decorView)

            navigationHelper.isAppearanceLightStatusBars = true
        } catch (_: Exception) {

        }

        showType = intent.extras?.getString("showType", showType)

        // A failed read, or a null item that makes the !! throw, aborts the whole load before
        // clear, so receivedFiles keeps its earlier contents. Entries without a path become null
        // and are dropped by filterNotNull.
        try {
            val all = Paper.book("data_history_received_remote").allKeys.map { d ->
                Paper.book("data_history_received_remote")
                    .read<ReceivedHistoryItem>(d)!!
            }.map { d ->
                val path = d.path
                if (path != null) {
                    val file = File(path)
                    // file.length() is 0 for a missing file, so its size is formatted from 0
                    // before the loop below removes the entry.
                    ReceivedFileItem(file.name, readableFileSize(file.length()), path)
                } else {
                    null
                }
            }.filterNotNull()
            receivedFiles.clear()

            receivedFiles.addAll(all)

        } catch (_: Exception) {

        }

        // Walks from the end so removeAt(i) never shifts an index still to be visited; e.g. with 3
        // items and index 1 missing, removing it leaves index 0 in place for the next step.
        for (i in receivedFiles
            .size - 1 downTo 0) {
            try {
                if (!File(
                        (receivedFiles[i] as ReceivedFileItem).path
                    ).exists()
                ) receivedFiles.removeAt(i)
            } catch (_: java.lang.Exception) {
            }
        }

        android.util.Log.e("TAG", "onCreate1214:" + receivedFiles.size + " ")

        binding.recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        adapter = ReceivedFilesAdapter(receivedFiles, applicationContext, NativeAdCallback(this, 19))
        // Checked after filtering, so a history whose files were all deleted still shows
        // emptyView.
        if (receivedFiles.isEmpty()){
            binding.emptyView.visibility = View.VISIBLE
        }else {
            binding.emptyView.visibility = View.GONE
        }
        binding.recyclerView.adapter = adapter


    }


}
