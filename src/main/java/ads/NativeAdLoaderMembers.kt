package ads

import android.app.Activity
import android.os.Bundle
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Native ad request under another name: same as [NativeAdLoader.loadNativeAd].
 */
fun NativeAdLoader.load(
    activity: FragmentActivity,
    adContainer: ViewGroup,
    adUnitId: String,
    size: NativeAdSize = NativeAdSize.MEDIUM,
    callback: AdLoadCallback? = null
) = loadNativeAd(activity, adContainer, adUnitId, size, callback)

/**
 * Native ad request where a null size means the default (medium) one.
 * flags: passed by the caller, not used.
 */
fun NativeAdLoader.loadNativeAdWithDefaults(
    activity: FragmentActivity,
    adContainer: ViewGroup,
    adUnitId: String,
    size: NativeAdSize?,
    callback: AdLoadCallback?,
    flags: Int
) = loadNativeAd(activity, adContainer, adUnitId, size ?: NativeAdSize.MEDIUM, callback)

/**
 * Interstitial before leaving a premium screen: the shown or failed event is logged (under the
 * given names) and the callback runs once the ad step is over, whether or not an ad was shown.
 */
fun NativeAdLoader.showInterstitial(
    activity: Activity,
    callback: AdClosedListener,
    shownEvent: String,
    failedEvent: String
) {
    InterstitialManager.showInterstitial(
        activity,
        InterstitialManager.interstitialAd,
        true,
        {
            FirebaseAnalytics.getInstance(activity).logEvent(shownEvent, Bundle())
            callback.onAdClosed()
        },
        {
            FirebaseAnalytics.getInstance(activity).logEvent(failedEvent, Bundle())
            callback.onAdClosed()
        }
    )
}
