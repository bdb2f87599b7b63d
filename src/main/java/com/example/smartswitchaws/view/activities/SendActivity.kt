/*
 * Hosts the Wi-Fi sender layout and guards back with a confirm dialog. The dialog field keeps the
 * last dialog shown, so a back press while it is showing is ignored instead of stacking a second
 * one. getBinding exposes the private binding.
 */
package com.example.smartswitchaws.view.activities

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import android.view.Window
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.SendClickListener
import com.example.smartswitchaws.R
import databinding.ActivitySendBinding

/**
 * Wi-Fi sender screen. Back asks first: the exit dialog's stay button is SendClickListener 0,
 * its leave button SendClickListener 1 (interstitial, then PermissionCallback 2/3).
 */
class SendActivity : BaseActivity() {
    private lateinit var viewBinding: ActivitySendBinding
    /**
     * Holds the most recent exit dialog, and stays null until back is first pressed.
     */
    var dialog: Dialog? = null
    var isAltMode = false

    fun getBinding(): ActivitySendBinding = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySendBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(viewBinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, CallbackAdapter(this, 14))
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // Returns early while a dialog is showing, so repeated back presses open at most one
        // dialog.
        if (dialog?.isShowing == true) return
        val exitDialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        exitDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so neither outside taps nor back dismiss it; only the two buttons act.
        exitDialog.setCancelable(false)
        exitDialog.setContentView(R.layout.receive_exit_dialog)
        exitDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        exitDialog.findViewById<TextView>(R.id.dialogTitle)?.text = getString(R.string.notifi)
        exitDialog.findViewById<TextView>(R.id.dialogMessage)?.text = getString(R.string.want_exit)
        exitDialog.findViewById<TextView>(R.id.btnNegative).setOnClickListener(SendClickListener(this, 0))
        exitDialog.findViewById<TextView>(R.id.btnPositive).setOnClickListener(SendClickListener(this, 1))
        // Stored before show, so the guard above sees it on the next back press.
        dialog = exitDialog
        viewBinding.shimmer.visibility = View.INVISIBLE
        // The dialog is not shown on a finishing or destroyed activity, because its window would
        // have no valid host.
        if (!isFinishing && !isDestroyed) exitDialog.show()
    }
}
