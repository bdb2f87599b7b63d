/*
 * Pads its view by the system-bar insets with dark status-bar icons for ReceiveDataActivity. It
 * also handles the return from all-files access settings: once access is held, it hides the
 * permission layout, shows the receive layout and starts the download.
 */
package app.ui.handlers

import android.os.Build
import android.os.Environment
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.example.smartswitchaws.view.activities.ReceiveDataActivity

/**
 * ReceiveDataActivity's insets listener and the callback of its all-files launcher: once access
 * is granted the receive layout shows and the download starts.
 */
class ReceiveDataPermissionHandler(val activity: ReceiveDataActivity) : OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = true
        return insets
    }

    override fun onActivityResult(result: ActivityResult) {
        // The result code is ignored, and the grant is read from isExternalStorageManager instead.
        // Below R, or while access is still missing, nothing changes and the permission layout
        // stays.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            activity.binding.layoutPermission.visibility = View.GONE
            activity.binding.layoutReceive.visibility = View.VISIBLE
            activity.startDownloading()
        }
    }
}
