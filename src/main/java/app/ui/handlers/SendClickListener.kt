/*
 * Handles clicks for SendActivity by branching on an integer action code fixed when the listener
 * is built. Code 0 closes the activity's dialog and reveals its shimmer view, and codes 2 and 3
 * only go back. Code 1, code 4 and every other code show an interstitial with two
 * PermissionCallback objects carrying their own action codes, then log one analytics event keyed
 * by isAltMode.
 */
package app.ui.handlers

import android.view.View
import ads.InterstitialManager
import app.analytics.EventLogger
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.LifecycleHolder
import com.example.smartswitchaws.view.activities.SendActivity

class SendClickListener(val activity: SendActivity, val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        val activity = this.activity
        when (action) {
            0 -> {
                val dialog = activity.dialog
                // The dialog is read from the activity again before dismissing, so nothing is
                // dismissed when it is null or not showing.
                if (dialog != null && dialog.isShowing) {
                    val dialog2 = activity.dialog
                    if (dialog2 != null) {
                        dialog2.dismiss()
                    }
                }
                // Visibility is written only when the shimmer is not already visible.
                if (activity.getBinding().shimmer.visibility != View.VISIBLE) {
                    activity.getBinding().shimmer.visibility = View.VISIBLE
                }
            }
            1 -> {
                // Passes PermissionCallback codes 2 and 3, which match the branch below.
                InterstitialManager.showInterstitial(
                    activity, InterstitialManager.adKey, true,
                    PermissionCallback(activity, 2),
                    PermissionCallback(activity, 3)
                )
                // Alt mode picks the alternate analytics key, and both paths log "true".
                if (activity.isAltMode) {
                    EventLogger(activity, 23).log(AnalyticsKeys.adActionOneAltKey, "true")
                } else {
                    EventLogger(activity, 23).log(AnalyticsKeys.adActionOneKey, "true")
                }
            }
            2, 3 -> {
                activity.onBackPressed()
            }
            4 -> {
                InterstitialManager.showInterstitial(
                    activity, InterstitialManager.adKey, true,
                    PermissionCallback(activity, 0),
                    PermissionCallback(activity, 1)
                )
                if (activity.isAltMode) {
                    EventLogger(activity, 23).log(AnalyticsKeys.adActionFourAltKey, "true")
                } else {
                    EventLogger(activity, 23).log(AnalyticsKeys.adActionFourKey, "true")
                }
            }
            else -> {
                val lifecycleState = LifecycleHolder.lifecycleState
                // Reached by 5, 6, negative values and any other code not matched above.
                InterstitialManager.showInterstitial(
                    activity, InterstitialManager.adKey, true,
                    PermissionCallback(activity, 7),
                    PermissionCallback(activity, 8)
                )
                if (activity.isAltMode) {
                    EventLogger(activity, 23).log(AnalyticsKeys.adActionOtherAltKey, "true")
                } else {
                    EventLogger(activity, 23).log(AnalyticsKeys.adActionOtherKey, "true")
                }
            }
        }
    }
}
