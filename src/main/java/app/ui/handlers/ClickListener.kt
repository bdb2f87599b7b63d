/*
 * One listener class covers the premium screen's views, with kind naming the view. Card clicks
 * restyle binding views and call selectPlan with their own kind. Continue then buys the plan whose
 * id the activity holds in chosenPlanId, matched against the product list its billing client
 * filled. Link kinds start a view intent, and everything else goes back.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.graphics.toColorInt
import com.android.billingclient.api.ProductDetails
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.PremiumScreenLatest
import com.example.smartswitchaws.view.activities.RewardActivity

/**
 * Clicks of PremiumScreenLatest: 11 monthly card, 0 six-month card, 1 yearly card, 2 reward card,
 * 3 continue, 4/10 close, 7 privacy policy, 8 buyer terms, 9 manage subscriptions.
 */
class ClickListener(
    val activity: PremiumScreenLatest,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val binding = activity.binding
        val res = activity.resources
        // Kinds 4 and 10, and any value not listed, reach else and call onBackPressed, so an
        // unknown kind closes the screen.
        when (kind) {
            11 -> {
                // Kinds 11, 0 and 1 each set all of h, i, j, e and f, so their look does not
                // depend on which of these three was chosen before. g, c and the text colour set
                // by kind 2 are left as they were.
                binding.h.setBackgroundDrawable(res.getDrawable(R.drawable.radio_selected_back))
                binding.i.setBackgroundDrawable(res.getDrawable(R.drawable.two_payments_back))
                binding.j.setBackgroundDrawable(res.getDrawable(R.drawable.radio_unselected_back))
                binding.e.setImageResource(R.drawable.cyanradio2)
                binding.f.setImageResource(R.drawable.dark_cyan_radio)
                activity.selectPlan(11)
                binding.y.text = "Continue With Monthly"
            }

            0 -> {
                binding.i.setBackgroundDrawable(res.getDrawable(R.drawable.radio_selected_back))
                binding.h.setBackgroundDrawable(res.getDrawable(R.drawable.radio_unselected_back))
                binding.j.setBackgroundDrawable(res.getDrawable(R.drawable.radio_unselected_back))
                binding.e.setImageResource(R.drawable.dark_cyan_radio)
                binding.f.setImageResource(R.drawable.dark_cyan_radio)
                activity.selectPlan(0)
                binding.y.text = "Continue With 6 Months"
            }

            1 -> {
                binding.j.setBackgroundDrawable(res.getDrawable(R.drawable.radio_selected_back))
                binding.h.setBackgroundDrawable(res.getDrawable(R.drawable.radio_unselected_back))
                binding.i.setBackgroundDrawable(res.getDrawable(R.drawable.two_payments_back))
                binding.e.setImageResource(R.drawable.dark_cyan_radio)
                binding.f.setImageResource(R.drawable.cyanradio2)
                activity.selectPlan(1)
                binding.y.text = "Continue With Yearly"
            }

            2 -> {
                binding.g.setBackgroundDrawable(res.getDrawable(R.drawable.white_back))
                binding.j.setBackgroundDrawable(res.getDrawable(R.drawable.dark_back_new))
                binding.h.setBackgroundDrawable(res.getDrawable(R.drawable.color_dark_back))
                binding.y.text = "Continue Reward"
                binding.y.setTextColor("#FFFFFF".toColorInt())
                binding.c.setBackgroundDrawable(res.getDrawable(R.drawable.black_stroke))
                // Unlike the other cards, this one also changes y's text colour and c's
                // background, and it leaves e and f untouched.
                activity.selectPlan(2)
            }

            3 -> {
                // With no plan chosen, the user goes to RewardActivity and the product list is
                // never consulted.
                if (activity.chosenPlanId.isEmpty()) {
                    activity.startActivity(Intent(activity, RewardActivity::class.java))
                    return
                }
                // The product list is filled once the billing client has connected.
                val product = activity.skuList.filterIsInstance<ProductDetails>()
                    .firstOrNull { it.productId == activity.chosenPlanId }
                // The id is matched only against ProductDetails entries; other items in skuList
                // are skipped. No match, whether from an empty list or an unknown id, shows the
                // toast.
                if (product != null) {
                    activity.launchBillingFlow2(product)
                } else {
                    Toast.makeText(activity, "Plans are not available yet", Toast.LENGTH_SHORT).show()
                }
            }

            7 -> openLink(App.privacyPolicyUrl)

            8 -> openLink("https://payments.google.com/payments/apis-secure/u/0/get_legal_document?ldl=en_GB&ldo=0&ldt=buyertos")

            // The link is built from this app's own package name.
            9 -> openLink("https://play.google.com/store/account/subscriptions?package=" + activity.packageName)

            else -> activity.onBackPressed()
        }
    }

    /**
     * Shared by the three link kinds. Any failure to start the intent ends silently, with no
     * message to the user.
     */
    private fun openLink(url: String) {
        // No app may be able to open the link.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
        }
    }
}
