/*
 * Opens one of two fixed web pages, chosen by kind, in whatever app handles a view intent.
 */
package billing

import android.content.Intent
import android.net.Uri
import android.view.View
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity

/**
 * Plan screen links: kind 4 opens the privacy policy, kind 5 the terms of service.
 */
class SubscriptionClickHandler(
    private val activity: SubscriptionPlansActivity,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Only kind 4 picks the first page. Every other kind, 5 included, opens the second.
        val url = when (kind) {
            4 -> "https://policy.example/home"
            else -> "https://payments.google.com/payments/apis-secure/u/0/get_legal_document?ldl=en_GB&ldo=0&ldt=buyertos"
        }
        // If no app can open the link, startActivity throws ActivityNotFoundException, which is
        // swallowed, so the click does nothing.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
        }
    }
}
