/*
 * startZip runs once storage access is present: at creation, after the runtime permission result,
 * or on return from the all-files settings screen. It launches ZipStartTask in the lifecycle scope
 * with a new timestamped path. While the progress views show, back opens a stay-or-leave dialog
 * instead of leaving. When the activity really finishes, the shared queue of files to zip is
 * emptied.
 */
package com.example.smartswitchaws.view.activities

import ads.BannerAds
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.transfer.ui.PermissionUtils
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.ZipOptionClickListener
import app.ui.handlers.ZipStartTask
import com.example.smartswitchaws.R
import databinding.ActivityZipBinding
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Zips the queued files (PermissionUtils.filesToZip) and uploads the archive; the upload reports
 * through ZipActivityRunnable and leaves the archive's key in [zipKey].
 */
class ZipActivity : BaseActivity() {
    /**
     * Assigned in onCreate; reading it earlier throws, as it is lateinit.
     */
    lateinit var binding: ActivityZipBinding
    /**
     * Kept so onBackPressed can tell whether the exit dialog is already up and let back fall
     * through instead of building another.
     */
    var dialog: Dialog? = null
    var zipKey: String = ""

    /**
     * Registered as a field so it exists before the activity starts, as the Activity Result API
     * requires; the result code is ignored and storage access is checked afresh.
     */
    val manageAllFilesPermissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            if (PermissionUtils.hasStoragePermission(this)) startZip()
        }

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityZipBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 20))

        binding.startLayout.setOnClickListener(ZipOptionClickListener(this, 3))
        binding.cancelButton.setOnClickListener(ZipOptionClickListener(this, 2))
        BannerAds.loadMediumBanner(this, binding.layoutNative)

        // Without storage access nothing starts here; the zip waits for the permission result or
        // the settings launcher's callback.
        if (PermissionUtils.hasStoragePermission(this)) startZip()
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only request code 100 with its first result granted starts the zip; an empty result
        // array, which Android sends when the request is interrupted, does nothing.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startZip()
        }
    }

    /** Shows the progress views and zips into a new archive in the app's files folder. */
    private fun startZip() {
        // The option listener is called directly with startLayout as the clicked view, so the
        // screen changes before the task is launched.
        ZipOptionClickListener(this, 7).onClick(binding.startLayout)
        // Example: at currentTimeMillis 1000 the archive path ends in backup_1000.zip, so each run
        // gets a new file name.
        val path = File(getExternalFilesDir(null), "backup_" + System.currentTimeMillis() + ".zip").path
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = ZipStartTask(this, path, null) as suspend CoroutineScope.() -> Unit)
    }

    /** A closed zip screen is done with the queued files, so the next upload zips only its own. */
    override fun onDestroy() {
        super.onDestroy()
        // isFinishing separates a real close from a configuration change, whose recreated activity
        // still needs the queue.
        if (isFinishing) PermissionUtils.filesToZip.clear()
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Leaving while progress shows must go through the dialog; once the dialog is showing, or
        // before progress starts, back behaves as usual.
        if (binding.progressLayout.visibility == View.VISIBLE && dialog?.isShowing != true) {
            showExitDialog()
        } else {
            super.onBackPressed()
        }
    }

    /** Exit dialog while zipping: stay (ZipOptionClickListener 0) or leave (1). */
    private fun showExitDialog() {
        val exitDialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Back presses and outside taps don't dismiss it, so one of its two buttons has to be
        // chosen.
        exitDialog.setCancelable(false)
        exitDialog.setContentView(R.layout.receive_exit_dialog)
        exitDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.findViewById<TextView>(R.id.dialogTitle)?.text = getString(R.string.notifi)
        exitDialog.findViewById<TextView>(R.id.dialogMessage)?.text = getString(R.string.want_exit)
        exitDialog.findViewById<TextView>(R.id.btnNegative).setOnClickListener(ZipOptionClickListener(this, 0))
        exitDialog.findViewById<TextView>(R.id.btnPositive).setOnClickListener(ZipOptionClickListener(this, 1))
        // Stored before showing so onBackPressed sees it at once.
        dialog = exitDialog
        // The cancel button and native ad area are hidden while the dialog is up.
        binding.cancelButton.visibility = View.INVISIBLE
        binding.layoutNative.visibility = View.INVISIBLE
        // The show is skipped once the activity is closing, because showing a dialog on a finished
        // window throws.
        if (!isFinishing && !isDestroyed) exitDialog.show()
    }
}
