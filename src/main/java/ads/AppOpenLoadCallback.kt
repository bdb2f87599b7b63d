/*
 * Receives the result of one app open ad load started by AppOpenAdManager.loadAd and updates the
 * manager's shared flags. Both outcomes cancel the 12-second timer and clear isLoading. The
 * listener is called only if that timer has not fired yet, so a late success is cached for reuse
 * within four hours but not shown, and a late failure is not reported.
 */
package ads

import android.app.Activity
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import android.util.Log
import app.util.DuplicatesNotifier
import java.util.Date

class AppOpenLoadCallback(
    private val activity: Activity,
    private val listener: InterstitialAdListener
) : AppOpenAd.AppOpenAdLoadCallback() {

    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        DuplicatesNotifier.log("error loading", loadAdError.message, "OpenAd")
        AppOpenAdManager.timeoutJob?.cancel()
        if (!AppOpenAdManager.isTimedOut) {
            listener.onAdFailedToLoad()
        }
        AppOpenAdManager.isLoaded = false
        AppOpenAdManager.isLoading = false
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        ad.setImmersiveMode(true)
        Log.e("OpenAd", "Ad was loaded.")
        AppOpenAdManager.isLoading = false
        AppOpenAdManager.timeoutJob?.cancel()
        AppOpenAdManager.isLoaded = true
        AppOpenAdManager.appOpenAd = ad
        AppOpenAdManager.lastLoadTime = Date().time
        if (!AppOpenAdManager.isTimedOut) {
            AppOpenAdManager.showAd(activity, listener)
        }
    }

}
