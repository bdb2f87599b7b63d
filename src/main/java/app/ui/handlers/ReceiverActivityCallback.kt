/*
 * Serves a ReceiverActivity as both a window-insets listener and an activity-result callback. As a
 * result callback it acts only on API 30 and up once all-files access is granted, hiding the
 * permission prompt and calling refreshState. As an insets listener it pads the view by the system
 * bar insets and asks for dark status bar icons.
 */
package app.ui.handlers

import android.os.Build
import android.os.Environment
import android.view.View
import com.example.smartswitchaws.view.activities.ReceiverActivity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat

class ReceiverActivityCallback(
    val activity: ReceiverActivity,
) : OnApplyWindowInsetsListener, ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                val receiverActivity = activity
                receiverActivity.binding().layoutRequestUsbPermission.visibility = View.GONE
                receiverActivity.refreshState()
            }
        }
    }

    override fun onApplyWindowInsets(
        view: View,
        insets: WindowInsetsCompat,
    ): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        val window = activity.window
        val viewController = WindowInsetsControllerCompat(window, view)
        viewController.isAppearanceLightStatusBars = true
        // Returning the insets unconsumed lets them reach child views as well.
        return insets
    }
}
