/*
 * Runs the receiving-side screen. It shows a storage-permission prompt until access is held, loads
 * a large native ad into the shimmer layout, and intercepts back with a confirm dialog.
 * refreshState alone decides whether the prompt is visible; it runs at start and after a runtime
 * grant with request code 100. ReceiverActivityCallback receives the all-files-access result and
 * also handles window insets.
 */
package com.example.smartswitchaws.view.activities

import ads.NativeAdLoader
import ads.NativeAdSize
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.ViewCompat
import app.adapter.CallbackAdapter
import app.transfer.ui.PermissionUtils
import app.ui.handlers.BaseActivity
import app.ui.handlers.ReceiverActivityCallback
import app.ui.handlers.ReceiverDialogClickListener
import com.example.smartswitchaws.R
import databinding.ActivityReceiverBinding

/**
 * Wi-Fi receiver screen: asks for storage access when it is missing, shows a native ad in the
 * shimmer slot and asks before leaving (ReceiverDialogClickListener stay / leave).
 */
class ReceiverActivity : BaseActivity() {
    lateinit var binding: ActivityReceiverBinding
    /**
     * Any "user" value other than "sender", or a missing extra, gives false.
     */
    var isSecondaryMode = false

    /**
     * Registered as a property initializer so that it exists before the activity is started, which
     * the activity result API requires.
     */
    private val manageAllFilesLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ReceiverActivityCallback(this))

    fun binding(): ActivityReceiverBinding = binding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityReceiverBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ReceiverActivityCallback(this))
        // JoinHotspotActivity opens this screen with user = "sender".
        isSecondaryMode = intent.getStringExtra("user") == "sender"

        binding.layoutRequestUsbPermission.setOnClickListener {
            // On API 30 and up, all-files access is granted on a system settings page whose result
            // comes back through the launcher. Older versions use the runtime storage request,
            // which is answered in onRequestPermissionsResult.
            if (Build.VERSION.SDK_INT >= 30) {
                PermissionUtils.requestManageAllFilesPermission(this, manageAllFilesLauncher)
            } else {
                PermissionUtils.requestStoragePermission(this)
            }
        }
        refreshState()

        binding.shimmerLayout.startShimmer()
        NativeAdLoader.loadNativeAd(this, binding.shimmerLayout, com.bumptech.glide.f_2.b, NativeAdSize.LARGE, CallbackAdapter(this, 0))
    }

    /** Shows the storage request until access is granted. */
    fun refreshState() {
        binding.layoutRequestUsbPermission.visibility =
            if (PermissionUtils.hasStoragePermission(this)) View.GONE else View.VISIBLE
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only a grant of the first permission under code 100 refreshes the screen; a denial
        // leaves the prompt visible.
        if (requestCode == 100 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            refreshState()
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // A full-screen translucent dialog with a transparent window background, so only the
        // receive_exit_dialog layout is visible.
        val dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so the user must choose one of the two buttons.
        dialog.setCancelable(false)
        dialog.setContentView(R.layout.receive_exit_dialog)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.findViewById<TextView>(R.id.dialogTitle)?.text = getString(R.string.notifi)
        dialog.findViewById<TextView>(R.id.dialogMessage)?.text = getString(R.string.want_exit)
        // Both buttons use ReceiverDialogClickListener; only the order of the constructor
        // arguments tells the two behaviors apart.
        dialog.findViewById<TextView>(R.id.btnNegative).setOnClickListener(ReceiverDialogClickListener(dialog, this))
        dialog.findViewById<TextView>(R.id.btnPositive).setOnClickListener(ReceiverDialogClickListener(this, dialog))
        binding.shimmer.visibility = View.INVISIBLE
        // The dialog is not shown on a finishing or destroyed activity, because its window would
        // have no valid host.
        if (!isFinishing && !isDestroyed) dialog.show()
    }
}
