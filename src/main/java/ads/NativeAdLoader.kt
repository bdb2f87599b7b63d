/*
 * Requests a native ad into a caller's container and reports ad closes. loadNativeAd picks a
 * layout by size and inflates it as a NativeAdView. It then builds an AdLoader that sends the
 * loaded ad to NativeAdLoadedHandler and uses AdLoadListener in mode 2 as its listener. The shared
 * AdsInitializer.isNativeLoading flag is set just before the request and cleared by that listener
 * on success or failure, so any call made while a request is pending returns without doing
 * anything.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import com.example.smartswitchaws.R
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.google.android.gms.ads.nativead.NativeAdView
import nativeads.NativeAdLoadedHandler

object NativeAdLoader {

    fun loadNativeAd(
        fragment: FragmentActivity,
        adContainer: ViewGroup,
        adUnitId: String,
        size: NativeAdSize = NativeAdSize.MEDIUM,
        callback: AdLoadCallback? = null
    ) {
        // Premium and reward users get a hidden container and no request.
        val prefs = fragment.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("is_premium", false) || prefs.getBoolean("is_reward", false)) {
            adContainer.visibility = View.GONE
            return
        }
        // Returning here never calls the callback, so a caller turned away by a pending load hears
        // nothing.
        if (AdsInitializer.isNativeLoading) return
        // Any size other than LARGE or MEDIUM falls back to the default layout.
        val layoutRes = when (size) {
            NativeAdSize.LARGE -> R.layout.ad_unified_large
            NativeAdSize.MEDIUM -> R.layout.ad_unified_medium
            else -> R.layout.ad_unified_default
        }
        // The view is inflated without being attached; NativeAdLoadedHandler receives both the
        // container and this view.
        val adsLayout = fragment.layoutInflater.inflate(
            layoutRes,
            adContainer,
            false
        ) as NativeAdView
        // The flag is set only after every early return, so a skipped call never leaves it stuck
        // at true.
        AdsInitializer.isNativeLoading = true
        val builder = AdLoader.Builder(fragment, adUnitId)
            .forNativeAd(
                NativeAdLoadedHandler(
                    adContainer,
                    adsLayout,
                    size,
                    3
                )
            )
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setAdChoicesPlacement(NativeAdOptions.ADCHOICES_TOP_RIGHT)
                    .build()
            )
        val videoOptions = VideoOptions.Builder()
            .setStartMuted(true)
            .build()
        val adOptions = NativeAdOptions.Builder()
            .setVideoOptions(videoOptions)
            .build()
        builder.withNativeAdOptions(adOptions)
        val adLoader = builder.withAdListener(
            AdLoadListener(
                callback,
                2
            )
        ).build()

        adLoader.loadAd(AdRequest.Builder().build())
    }
        /**
         * onAdClosed is called at once in both branches; subscription status only adds a log line.
         */
        fun notifyAdClosed(
        activity: Activity,
        callback: AdClosedListener,
        adUnitId: String,
        appName: String
    ) {
        val prefs = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        val isPremium = prefs.getBoolean("is_premium", false)
        val prefs2 = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        val isRewardSubscriber = prefs2.getBoolean("is_reward", false)
        if (isPremium || isRewardSubscriber) {
            callback.onAdClosed()
            Log.e("ADS_MANAGER", "premium: ")
        } else {
            callback.onAdClosed()
        }
    }

}
