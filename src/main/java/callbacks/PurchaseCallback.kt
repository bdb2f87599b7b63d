/*
 * Maps billing outcomes to the UI: a success writes the premium flag in three places and then
 * swaps this screen for Home, while the other outcomes show a short toast. Every branch posts to
 * the UI thread first.
 */
package callbacks

import android.content.Context
import android.content.Intent
import android.widget.Toast
import app.billing.PurchaseListener
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity
import utils.AppUtils

/**
 * Purchase outcome on the plan screen (kind 22): a purchase makes the user premium and opens Home;
 * otherwise the user is told why nothing changed.
 */
class PurchaseCallback(
    private val activity: SubscriptionPlansActivity,
    private val kind: Int
) : PurchaseListener {

    override fun onPurchaseSuccess() {
        activity.runOnUiThread {
            // apply updates the in-memory preferences at once and writes them to disk in the
            // background.
            activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("is_premium", true)
                .apply()
            activity.premium = true
            AppUtils.premiumState.value = true
            // Home is opened with from=success, and finish then removes the plan screen from the
            // back stack.
            activity.startActivity(Intent(activity, HomeActivity::class.java).putExtra("from", "success"))
            activity.finish()
        }
    }

    override fun onPurchaseFailed() = message("Purchase failed, please try again")

    override fun onPurchaseCancelled() = message("Purchase cancelled")

    override fun onItemAlreadyOwned() = message("You already own this subscription")

    private fun message(text: String) {
        activity.runOnUiThread { Toast.makeText(activity, text, Toast.LENGTH_SHORT).show() }
    }
}
