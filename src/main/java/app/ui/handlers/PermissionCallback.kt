/*
 * No-argument callback of SendActivity's interstitials. It first dismisses the activity's dialog
 * if that dialog is showing on a live screen. Then, by kind, it finishes the screen, goes to
 * HomeActivity and finishes, or opens HistoryScreen with the DataTransfer navigation extra.
 */
package app.ui.handlers

import android.content.Intent
import com.example.smartswitchaws.view.activities.HistoryScreen
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.SendActivity

/**
 * Runs after (even kinds) or without (odd kinds) the interstitial of a SendActivity button:
 * 2/3 leave the screen from the exit dialog, 0/1 go home, 7/8 open the transfer history.
 */
class PermissionCallback(
    val activity: SendActivity,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val dialog = activity.dialog
        if (dialog != null && dialog.isShowing && !activity.isFinishing && !activity.isDestroyed) {
            dialog.dismiss()
        }
        when (kind) {
            2, 3 -> activity.finish()
            0, 1 -> {
                activity.startActivity(
                    Intent(activity, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                activity.finish()
            }
            else -> activity.startActivity(
                Intent(activity, HistoryScreen::class.java).putExtra("navigation", "DataTransfer")
            )
        }
        return Unit
    }
}
