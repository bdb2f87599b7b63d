/*
 * Runs as a no-argument callback once ReceiverActivity's exit interstitial is over or skipped: it
 * dismisses the exit dialog and finishes the activity.
 */
package app.ui.handlers

import android.app.Dialog
import com.example.smartswitchaws.view.activities.ReceiverActivity

/**
 * Runs after (0) or without (1) the exit interstitial of ReceiverActivity: closes the exit
 * dialog and leaves the screen.
 */
class InterstitialCallback(
    val dialog: Dialog,
    val activity: ReceiverActivity,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        if (dialog.isShowing && !activity.isFinishing && !activity.isDestroyed) {
            dialog.dismiss()
        }
        // finish runs whether or not the dialog needed dismissing.
        activity.finish()
        return Unit
    }
}
