package app.ui.handlers

import android.os.Build
import android.os.Environment
import android.view.View
import com.example.smartswitchaws.view.activities.ReceiverActivity
import f.a_2
import f.b_2
import S.t_2
import S.w0_2
import S.x0_2
import S.y0_2
import S.z0_2
import app.core.c_2

class ReceiverActivityCallback(
    val activity: ReceiverActivity,
) : t_2, b_2<a_2> {
    /**
     * The result is only acted on from API 30 up, once all-files access is granted; otherwise
     * nothing changes.
     */
    override fun b(result: a_2) {
        if (Build.VERSION.SDK_INT >= 30) {
            if (Environment.isExternalStorageManager()) {
                val receiverActivity = activity
                // 8 is View.GONE.
                receiverActivity.binding().layoutRequestUsbPermission.visibility = 8
                receiverActivity.refreshState()
            }
        }
    }

    override fun g(
        view: View,
        insets: w0_2,
    ): w0_2 {
        // 519: system bar inset types
        val systemBars = insets.a.f(519)
        // Padding by the system-bar insets keeps content clear of the bars; the insets are
        // returned as received.
        view.setPadding(systemBars.a, systemBars.b, systemBars.c, systemBars.d)
        val window = activity.window
        val viewController = c_2(view)
        // The controller type depends on API level: 35 and up, 30 to 34, and below 30.
        val i = Build.VERSION.SDK_INT
        val insetsController = if (i >= 35) {
            z0_2(window, viewController)
        } else if (i >= 30) {
            y0_2(window, viewController)
        } else {
            x0_2(window, viewController)
        }
        insetsController.J(true)
        return insets
    }
}
