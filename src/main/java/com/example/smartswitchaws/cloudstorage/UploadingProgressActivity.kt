/*
 * Starts one Amplify upload per selected path and counts the callbacks down; the callback that
 * reaches zero, whether it reports success or failure, posts the finished dialog, so the dialog
 * appears exactly once.
 */
package com.example.smartswitchaws.cloudstorage

import android.app.Dialog
import android.os.Bundle
import android.util.Log
import app.background.ActionRunnable
import app.transfer.ui.PermissionUtils
import app.ui.handlers.BaseActivity
import com.amplifyframework.core.Amplify
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * Uploads the files chosen for the cloud and, when every upload has reported, shows the
 * upload-finished dialog (ActionRunnable 2) kept in [contactPremDialog].
 */
class UploadingProgressActivity : BaseActivity() {
    var contactPremDialog: Dialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val paths = ArrayList(PermissionUtils.selectedCloudFiles)
        val pending = AtomicInteger(paths.size)
        if (paths.isEmpty()) {
            // With no files no callback would ever fire, so the dialog is shown at once.
            runOnUiThread(ActionRunnable(this, 2))
            return
        }
        for (path in paths) {
            val file = File(path)
            // Files are keyed by bare name, so same-named files from different folders share a
            // key.
            Amplify.Storage.uploadFile(file.name, file,
                {
                    // With three files the count goes 3 to 2 to 1 to 0, and only the third
                    // callback shows the dialog.
                    if (pending.decrementAndGet() == 0) runOnUiThread(ActionRunnable(this, 2))
                },
                { error ->
                    Log.e("UploadingProgress", "upload failed: " + error.message)
                    if (pending.decrementAndGet() == 0) runOnUiThread(ActionRunnable(this, 2))
                })
        }
    }

    override fun onDestroy() {
        contactPremDialog?.dismiss()
        super.onDestroy()
    }
}
