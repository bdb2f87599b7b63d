/*
 * Click handler for a ReceiverActivity dialog whose mode is chosen by constructor argument order.
 * (dialog, activity) gives mode 0, which closes the dialog and shows the shimmer; (activity,
 * dialog) gives mode 1, which shows an interstitial ad and logs an exit event.
 */
package app.ui.handlers

import android.app.Dialog
import android.view.View
import ads.InterstitialManager
import app.analytics.EventLogger
import app.transfer.ui.AnalyticsKeys
import com.example.smartswitchaws.view.activities.ReceiverActivity

class ReceiverDialogClickListener private constructor(
    val mode: Int,
    val activity: ReceiverActivity,
    val dialog: Dialog
) : View.OnClickListener {

    constructor(dialog: Dialog, activity: ReceiverActivity) : this(0, activity, dialog)
    constructor(activity: ReceiverActivity,dialog: Dialog) : this(1, activity, dialog)

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                // Dismissing is skipped when the dialog is no longer showing or the activity is
                // finishing or destroyed, since dismissing a dialog whose window is gone can
                // throw.
                if (dialog.isShowing && !activity.isFinishing && !activity.isDestroyed) {
                    dialog.dismiss()
                }
                if (activity.binding.shimmer.visibility != View.VISIBLE) {
                    activity.binding.shimmer.visibility = View.VISIBLE
                }
            }
            1 -> {
                InterstitialManager.showInterstitial(
                    activity,
                    InterstitialManager.adModel,
                    true,
                    InterstitialCallback(dialog, activity, 0),
                    InterstitialCallback(dialog, activity, 1))
                // The event is logged as soon as the ad call returns, whatever the ad does; the
                // key depends on isSecondaryMode.
                if (activity.isSecondaryMode){
                    EventLogger(activity, 23).logEvent(AnalyticsKeys.RECEIVER_EXIT_SECONDARY,"true")
                }else{
                    EventLogger(activity, 23).logEvent(AnalyticsKeys.RECEIVER_EXIT,"true")
                }
            }
        }
    }
}
