/*
 * No-argument interstitial callback of ZipActivity. It dismisses the dialog, then by kind opens
 * ActivitySelectConnection as sender, resets PermissionUtils, or does neither. Every kind finishes
 * the screen.
 */
package app.ui.handlers

import android.content.Intent
import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.view.activities.ActivitySelectConnection
import com.example.smartswitchaws.view.activities.ZipActivity

/**
 * ZipActivity's interstitial callbacks (after / without the ad): 0/1 move the data over Wi-Fi
 * instead, 2/3 cancel the cloud transfer, 4/5 leave the screen.
 */
class ZipAdCallback(
    val activity: ZipActivity,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        // The ?. call skips dismiss when there is no dialog.
        activity.dialog?.dismiss()
        when (kind) {
            0, 1 -> {
                activity.startActivity(
                    Intent(activity, ActivitySelectConnection::class.java).putExtra("user", "sender")
                )
                activity.finish()
            }

            2, 3 -> {
                PermissionUtils.reset()
                activity.finish()
            }

            else -> activity.finish()
        }
        return Unit
    }
}
