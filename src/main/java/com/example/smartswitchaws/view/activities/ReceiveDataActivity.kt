/*
 * Shows the receive screen for a transfer key passed in the launching Intent, and lets the
 * transfer start only once storage access is held. On API 30 and up, all-files access
 * (Environment.isExternalStorageManager) is checked; below that,
 * PermissionUtils.hasStoragePermission is checked. Each check picks between layoutReceive and
 * layoutPermission and sets hasPermission. When access is present in onCreate or granted in
 * onRequestPermissionsResult, the native ad loads and startDownloading launches
 * ReceiveDataCoroutine on the IO dispatcher. onResume and onPause register and unregister the
 * shared NetworkReceiver, and onStart and onStop do the same for PermissionUtils observing.
 */
package com.example.smartswitchaws.view.activities

import ads.BannerAds
import app.analytics.EventLogger
import bindings.ActivityReceiveDataBinding
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.NetworkReceiver
import app.transfer.ui.PermissionUtils
import app.ui.handlers.BaseActivity
import app.ui.handlers.DismissRunnable
import app.ui.handlers.ReceiveDataClickListener
import app.ui.handlers.ReceiveDataCoroutine
import app.ui.handlers.ReceiveDataPermissionHandler
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.util.Log
import android.view.View
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts.StartActivityForResult
import androidx.annotation.RequiresApi
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReceiveDataActivity : BaseActivity() {

    /**
     * Public so ReceiveDataClickListener and other outside code can launch the settings screen; it
     * is assigned in onCreate and stays null before that.
     */
    var permissionLauncher: ActivityResultLauncher<Intent>? = null
    /**
     * Holds the literal text "null" until onCreate reads the "key" extra; if that extra is absent,
     * getString returns this default.
     */
    private var receivedKey: String = "null"
    private var dialog: Dialog? = null
    /**
     * Read-only view of the current exit dialog for code outside this class; null until
     * showPermissionDialog first runs.
     */
    val exitDialog: Dialog?
        get() = dialog
    /**
     * Tracks which layout is showing, so that onResume swaps to layoutReceive only on a change
     * from denied to granted.
     */
    private var hasPermission = false
    lateinit var binding: ActivityReceiveDataBinding

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Activity results arrive before onResume, so on a grant only the ad and the log happen
        // here; onResume then sees the access and swaps the layouts.
        if (Environment.isExternalStorageManager()) {
            loadNativeAd()

            EventLogger(this@ReceiveDataActivity, 23).log(AnalyticsKeys.STORAGE_PERMISSION_GRANTED, "true  ")
        } else {
            binding.layoutReceive.visibility = View.GONE
            binding.layoutPermission.visibility = View.VISIBLE
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onBackPressed() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                // With access held, back opens the exit dialog unless the success layout is
                // visible; in that case the press does nothing. Without access, back closes the
                // screen.
                if (binding.layoutSuccess.visibility != View.VISIBLE) {
                    showPermissionDialog()
                }
            } else
                finish()
        } else {
            if (PermissionUtils.hasStoragePermission(this)) {
                if (binding.layoutSuccess.visibility != View.VISIBLE) {
                    showPermissionDialog()
                }
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_data)
        enableEdgeToEdge()
        // The same handler class serves both as the insets listener here and as the
        // activity-result callback below.
        ViewCompat.setOnApplyWindowInsetsListener(
            binding.root,
            ReceiveDataPermissionHandler(this@ReceiveDataActivity)
        )
        // Status bar styling failures are swallowed so that the screen still opens.
        try {
            PermissionUtils.applyStatusBar(this, R.color.white, R.color.white, true)
        } catch (_: Exception) {
        }

        NetworkReceiver.instance.connectivity.observe(this) { isConnected ->
        }

        val extras = intent.extras
        // The !! throws if the activity was started with no extras at all.
        receivedKey = extras!!.getString("key", receivedKey)
        binding.tvKey.text = receivedKey
        Log.e("TAG", "onCreate: key $receivedKey")

        // Registration happens in onCreate because result launchers must be registered before the
        // activity reaches STARTED.
        permissionLauncher = this.registerForActivityResult(
            StartActivityForResult(),
            ReceiveDataPermissionHandler(this)
        )

        // Layout choice mirrors onResume; only this path and onRequestPermissionsResult start the
        // download.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                binding.layoutReceive.visibility = View.VISIBLE
                binding.layoutPermission.visibility = View.GONE
                hasPermission = true
                loadNativeAd()
                startDownloading()
            } else {
                hasPermission = false
                binding.layoutReceive.visibility = View.GONE
                binding.layoutPermission.visibility = View.VISIBLE
            }
        } else {
            if (PermissionUtils.hasStoragePermission(this)) {
                binding.layoutReceive.visibility = View.VISIBLE
                binding.layoutPermission.visibility = View.GONE
                hasPermission = true
                loadNativeAd()
                startDownloading()
            } else {
                hasPermission = false
                binding.layoutReceive.visibility = View.GONE
                binding.layoutPermission.visibility = View.VISIBLE
            }
        }

        // Each clickable view gets a ReceiveDataClickListener, with an integer that tells the
        // listener which control it is on; the exit dialog buttons use 0 and 1.
        binding.ivBack.setOnClickListener(ReceiveDataClickListener(this@ReceiveDataActivity, 2))
        EventLogger(this@ReceiveDataActivity, 23).log(AnalyticsKeys.RECEIVE_SCREEN_OPENED, "true")

        binding.btnAllow.setOnClickListener(ReceiveDataClickListener(this@ReceiveDataActivity, 3))
        binding.btnRetry.setOnClickListener(ReceiveDataClickListener(this@ReceiveDataActivity, 4))
        binding.btnClose.setOnClickListener(ReceiveDataClickListener(this@ReceiveDataActivity, 5))
        binding.btnOpen.setOnClickListener(ReceiveDataClickListener(this@ReceiveDataActivity, 6))
        binding.btnDone.setOnClickListener(ReceiveDataClickListener(this@ReceiveDataActivity, 7))

    }

    override fun onPause() {
        super.onPause()
        // This pairs with NetworkReceiver.instance.register in onResume, so the receiver is
        // registered only while the activity is resumed.
        unregisterReceiver(NetworkReceiver.instance)
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 100) {
            // grantResults is checked for emptiness because an interrupted request returns empty
            // arrays; only the first result is read.
            if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                loadNativeAd()

                EventLogger(this@ReceiveDataActivity, 23).log(AnalyticsKeys.STORAGE_PERMISSION_GRANTED, "true  ")

                binding.layoutReceive.visibility = View.VISIBLE
                binding.layoutPermission.visibility = View.GONE
                hasPermission = true
                Log.e("TAG", "onRequestPermissionsResult: called")
                startDownloading()
            } else {
                hasPermission = false
                binding.layoutReceive.visibility = View.GONE
                binding.layoutPermission.visibility = View.VISIBLE
                // A denial is told and not asked again here; the permission layout's Allow button
                // asks again.
                PermissionUtils.onPermissionDenied(this)
            }
        }
    }

    @RequiresApi(Build.VERSION_CODES.R)
    override fun onResume() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {

            // Layouts are swapped only when hasPermission flips, so a resume with access already
            // recorded leaves the current screen as it is; a loss of access always shows
            // layoutPermission again.
            if (Environment.isExternalStorageManager()) {
                if (!hasPermission) {
                    binding.layoutReceive.visibility = View.VISIBLE
                    binding.layoutPermission.visibility = View.GONE
                    hasPermission = true
                    Log.e("TAG", "onResume: called with permission")
                }
            } else {
                Log.e("TAG", "onResume: called without permission")
                binding.layoutReceive.visibility = View.GONE
                binding.layoutPermission.visibility = View.VISIBLE
                hasPermission = false
            }
        } else {
            if (PermissionUtils.hasStoragePermission(this)) {
                if (!hasPermission) {
                    binding.layoutReceive.visibility = View.VISIBLE
                    binding.layoutPermission.visibility = View.GONE
                    hasPermission = true
                }
            } else {
                binding.layoutReceive.visibility = View.GONE
                binding.layoutPermission.visibility = View.VISIBLE
                hasPermission = false
            }
        }

        // Registration comes after the permission checks and before super.onResume.
        NetworkReceiver.instance.register(this)
        super.onResume()

        // Any exit dialog left open is dismissed on return, unless the activity is finishing or
        // destroyed.
        if (dialog != null && dialog!!.isShowing) {
            if (!isFinishing && !isDestroyed) dialog!!.dismiss()
        }
        // If either prefs flag is true, the ad container is hidden after any load; both flags
        // default to false.
        if (getSharedPreferences(
                "my_prefs",
                MODE_PRIVATE
            ).getBoolean("is_premium", false)
            || getSharedPreferences("my_prefs", MODE_PRIVATE)
                .getBoolean("is_reward", false)
        ) {
            binding.layoutNative.visibility = View.GONE
        }
    }

    override fun onStart() {
        super.onStart()
        PermissionUtils.startObserving(this)
    }

    override fun onStop() {
        super.onStop()
        PermissionUtils.stopObserving(this)
    }

    fun showPermissionDialog() {

        // A new Dialog replaces the field on every call, so exitDialog refers to the latest one.
        dialog = Dialog(this, android.R.style.Theme_Translucent_NoTitleBar)
        dialog!!.requestWindowFeature(Window.FEATURE_NO_TITLE)
        // Not cancelable, so only the two buttons can close it.
        dialog!!.setCancelable(false)
        dialog!!.setContentView(R.layout.receive_exit_dialog)

        val btnNegative: TextView = dialog!!.findViewById(R.id.btnNegative)
        val btnPositive: TextView = dialog!!.findViewById(R.id.btnPositive)
        val dialogTitle = dialog!!.findViewById<TextView?>(R.id.dialogTitle)
        val dialogMessage = dialog!!.findViewById<TextView?>(R.id.dialogMessage)

        val iv = dialog?.findViewById<ImageView?>(R.id.icon)
        iv?.setImageResource(R.drawable.receive_exit)

        dialogTitle?.text = getString(R.string.notifi)
        dialogMessage?.text = getString(R.string.want_exit)

        btnNegative.setOnClickListener(
            ReceiveDataClickListener(
                this@ReceiveDataActivity,
                0
            )
        )

        btnPositive.setOnClickListener(
            ReceiveDataClickListener(
                this@ReceiveDataActivity,
                1
            )
        )

        if (dialog != null) {
            // The dialog is passed to DismissRunnable on the UI thread only when it is not already
            // showing and the activity is still alive.
            if (!dialog!!.isShowing && !isFinishing && !isDestroyed) runOnUiThread(
                DismissRunnable(
                    dialog!!, 1
                )
            )

            // While the dialog is showing, the native ad container is hidden.
            if (dialog!!.isShowing) {
                binding.layoutNative.visibility =
                    View.GONE
            }
        }

        // The transparent background lets the custom layout's own shape show, and MATCH_PARENT by
        // WRAP_CONTENT makes it span the screen width.
        val window = dialog!!.window!!
        dialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)

    }

    fun loadNativeAd() {

        // Three gates must all pass before the medium banner loads: ads enabled, native ads
        // enabled, and network available. If any of them fails, layoutNative is hidden.
        if(App.isAdEnabled){
            if(App.isNativeAdEnabled){
                if (PermissionUtils.isNetworkAvailable(this)) {
                    BannerAds.loadMediumBanner(
                        this, binding.layoutNative
                    )
                } else {
                    binding.layoutNative.visibility = View.GONE
                }
            }else{
                binding.layoutNative.visibility = View.GONE
            }

        }else{
            binding.layoutNative.visibility = View.GONE
        }

    }

    fun startDownloading() {
        Log.e("TAG", "startDownloading:1 ")
        // The check reads the displayed key, not receivedKey. A missing extra shows "null", whose
        // length 4 is greater than 0, so the launch still happens.
        if (binding.tvKey.text.toString().length > 0) {
            // A mutable boolean holder, false at first, handed to the coroutine so that it can set
            // the value from the IO thread.
            val exists = Ref.BooleanRef()
            // The scope is not tied to the activity's lifecycle, so the coroutine runs on after
            // the activity finishes.
            CoroutineScope(Dispatchers.IO).launch(
                block = { ReceiveDataCoroutine(this@ReceiveDataActivity, exists).invokeSuspend() }
            )
        }
    }

    companion object {
        val INITIAL_STATE = 0
    }


}
