/*
 * Resolves the hosting activity from its target and picks a destination by kind: the privacy
 * dialog of a ConsentScreen, one of two help screens told apart by the user_from extra, or the
 * store's subscription page for this package. Target and kind are fixed when the span is made, so
 * a span placed in a text always leads to the same place.
 */
package app.transfer

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.style.ClickableSpan
import android.view.View
import androidx.fragment.app.Fragment
import com.example.smartswitchaws.view.activities.ConsentScreen
import com.example.smartswitchaws.view.activities.LocalTransferHelpActivity

/**
 * Tappable link inside a text: 0 (TransferHelpFragment) and 3 (LocalTransferActivity) open the
 * nearby-sharing help, 5 (PhoneCloneSendReceive) the phone-clone help, 2 (ConsentScreen) the
 * privacy policy, 7 (PremiumScreenLatest) the Play subscriptions page.
 */
class HelpCenterLinkSpan(
    val target: Any,
    val kind: Int,
) : ClickableSpan() {

    override fun onClick(widget: View) {
        // A Fragment target gives its activity; any other target must itself be an Activity, or
        // the cast throws before any branch runs.
        val activity = (target as? Fragment)?.requireActivity() ?: target as Activity
        // Every kind other than 2, 5 and 7, including 0 and 3, falls through to the nearby-sharing
        // help.
        when (kind) {
            2 -> (target as ConsentScreen).showPrivacyDialog()

            5 -> activity.startActivity(
                Intent(activity, LocalTransferHelpActivity::class.java).putExtra("user_from", "phone_clone")
            )

            7 -> try {
                activity.startActivity(
                    Intent(
                        Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/account/subscriptions?package=" + activity.packageName)
                    )
                )
            } catch (_: Exception) {
                // No app can open the page.
            }

            else -> activity.startActivity(
                Intent(activity, LocalTransferHelpActivity::class.java).putExtra("user_from", "share_nearby")
            )
        }
    }
}
