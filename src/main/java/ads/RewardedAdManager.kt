package ads

import android.app.Activity
import android.util.Log
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback

/**
 * The rewarded ad of the reward flow, the screen it belongs to and what follows it.
 */
object RewardedAdManager {

    fun interface NextAction {
        fun proceed()
    }

    var rewardedAd: RewardedAd? = null
    var activity: Activity? = null
    var nextAction: NextAction? = null

    /**
     * Loads the next rewarded ad (unit from the remote ad config) for the current screen.
     */
    fun loadAd() {
        val host = activity ?: return
        if (rewardedAd != null || host.isFinishing) return
        val prefs = host.getSharedPreferences("my_prefs", Activity.MODE_PRIVATE)
        if (prefs.getBoolean("is_premium", false)) return
        RewardedAd.load(host, com.bumptech.glide.f_2.a, AdRequest.Builder().build(), object : RewardedAdLoadCallback() {
            override fun onAdLoaded(ad: RewardedAd) {
                rewardedAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("ADS_MANAGER", "rewarded failed to load: " + error.message)
            }
        })
    }

    /**
     * Shows the loaded rewarded ad (events under [key]); [next] proceeds once it is over, or at
     * once when none is loaded.
     */
    fun showAd(host: Activity, key: String, next: NextAction) {
        activity = host
        nextAction = next
        val ad = rewardedAd
        if (ad == null) {
            next.proceed()
            loadAd()
        } else {
            ad.show(host, SubscriptionRewardListener(key))
        }
    }
}
