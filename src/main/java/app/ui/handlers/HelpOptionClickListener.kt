/*
 * Handles taps on the help screen's options, using the index fixed at construction. Index 0 goes
 * back and 1 opens a video link in any app that can view it. Indexes 2, 3 and any other value open
 * the local transfer help screen, each with a different user_from extra. Every branch except going
 * back logs its own click event.
 */
package app.ui.handlers

import app.analytics.EventLogger
import android.content.Intent
import android.net.Uri
import android.view.View
import app.transfer.ui.AnalyticsKeys
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HelpActivity
import com.example.smartswitchaws.view.activities.LocalTransferHelpActivity

internal class HelpOptionClickListener(
    private val activity: HelpActivity,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> activity.onBackPressed()
            1 -> {
                // A failure to start a viewer, such as no app handling the link, is swallowed, and
                // the click is still logged below.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://www.youtube.com/watch?v=i2rarWAeWds")
                        )
                    )
                } catch (e: java.lang.Exception) {
                }
                EventLogger(activity, 23).logEvent(AnalyticsKeys.HELP_VIDEO_CLICK, "true")
            }
            2 -> {
                activity.startActivity(
                    Intent(activity, LocalTransferHelpActivity::class.java).putExtra(
                        "user_from",
                        "share_nearby"
                    )
                )
                // Called right after startActivity so that the slide animation applies to this
                // transition.
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                EventLogger(activity, 23).logEvent(AnalyticsKeys.HELP_SHARE_NEARBY_CLICK, "true")
            }
            3 -> {
                activity.startActivity(
                    Intent(
                        activity,
                        LocalTransferHelpActivity::class.java
                    ).putExtra(
                        "user_from",
                        "remote"
                    )
                )
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                EventLogger(activity, 23).logEvent(AnalyticsKeys.HELP_REMOTE_CLICK, "true")
            }
            else -> {
                // Any index other than 0 to 3 lands here, so an unexpected index opens the phone
                // clone help instead of doing nothing.
                activity.startActivity(
                    Intent(activity, LocalTransferHelpActivity::class.java).putExtra(
                        "user_from",
                        "phone_clone"
                    )
                )
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
                EventLogger(activity, 23).logEvent(AnalyticsKeys.HELP_PHONE_CLONE_CLICK, "true")
            }
        }
    }
}
