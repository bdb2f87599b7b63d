/*
 * Runnable posted to the UI thread that sets ReceiveDataActivity's screen by kind. Kind 5 shows a
 * sign-in failure toast and the retry button. Kind 6 logs the key and shows the receive layout.
 * Any other kind, such as 1, leaves only the receive layout visible.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import android.widget.Toast
import com.example.smartswitchaws.view.activities.ReceiveDataActivity

/**
 * UI states of ReceiveDataActivity's download: 1 checking the connection, 5 sign-in failed,
 * 6 signed in.
 */
class ReceiveDataTextRunnable(
    val activity: ReceiveDataActivity,
    val kind: Int,
) : Runnable {
    override fun run() {
        when (kind) {
            5 -> {
                Toast.makeText(activity, "Sign-in failed, tap retry", Toast.LENGTH_SHORT).show()
                activity.binding.btnRetry.visibility = View.VISIBLE
            }

            6 -> {
                Log.e("TAG", "signed in, downloading ${activity.binding.tvKey.text}")
                activity.binding.layoutReceive.visibility = View.VISIBLE
            }

            else -> {
                // Hiding both other layouts makes the receive layout the only one shown.
                activity.binding.layoutPermission.visibility = View.GONE
                activity.binding.layoutSuccess.visibility = View.GONE
                activity.binding.layoutReceive.visibility = View.VISIBLE
            }
        }
    }
}
