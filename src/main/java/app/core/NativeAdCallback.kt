/*
 * Leaves the premium screen for Home once the ad step is over, whatever kind holds.
 */
package app.core

import ads.AdClosedListener
import android.content.Intent
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.PremiumScreenNew

/**
 * Premium screen opened to continue to Home (kind 18): once its ad step is over, Home opens and
 * the premium screen closes.
 */
class NativeAdCallback(private val activity: PremiumScreenNew, private val kind: Int) : AdClosedListener {

    override fun onAdClosed() {
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        // The premium screen is finished after Home starts, so Back from Home does not return to
        // it.
        activity.finish()
    }
}
