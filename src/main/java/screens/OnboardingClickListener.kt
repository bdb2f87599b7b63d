/*
 * Moves the onboarding pager back or forward, and from the last page starts the next screen with
 * the given transition options.
 */
package screens

import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.OnboardingActivity
import com.example.smartswitchaws.view.activities.PremiumScreenLatest

/**
 * Onboarding "back" (kind 0) goes one page back; "next" (kind 1) goes one page on, and on the last
 * page leaves onboarding: to Home for a premium user, to the premium screen otherwise.
 */
class OnboardingClickListener(
    private val activity: OnboardingActivity,
    private val options: ActivityOptionsCompat,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        val pager = activity.requireBinding.viewPager
        if (kind == 0) {
            // On the first page back does nothing.
            if (pager.currentItem > 0) pager.currentItem = pager.currentItem - 1
            return
        }
        val count = pager.adapter?.count ?: 0
        // With 4 pages, next on item 2 goes to 3; on item 3, or with no adapter (count 0), it
        // leaves onboarding.
        if (pager.currentItem < count - 1) {
            pager.currentItem = pager.currentItem + 1
            return
        }
        val intent = if (activity.isPremium) {
            Intent(activity, HomeActivity::class.java)
        } else {
            Intent(activity, PremiumScreenLatest::class.java)
                .putExtra("opening", "isFirstTime")
                .putExtra("opening2", "secondTime")
                .putExtra("onb", "from_onboard")
                .putExtra("user", "from_continue_to_home")
        }
        activity.startActivity(intent, options.toBundle())
        // finish follows so back from the next screen does not return to onboarding.
        activity.finish()
    }
}
