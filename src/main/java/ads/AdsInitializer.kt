package ads

import android.content.Context
import com.google.android.gms.ads.AdView

/**
 * Started once Mobile Ads is up: preloads the interstitial so the first placement can show it at
 * once. The companion keeps the ad state shared by the screens.
 */
class AdsInitializer(context: Context) {

    init {
        InterstitialManager.preload(context, InterstitialManager.interstitialAd)
    }

    companion object {
        /** Home banner, kept to be moved into the next container instead of loading again. */
        @JvmStatic
        var bannerView: AdView? = null

        /** The home banner has loaded. */
        @JvmStatic
        var isAdLoaded = false

        @JvmStatic
        var bannerLoaded: Boolean
            get() = isAdLoaded
            set(value) {
                isAdLoaded = value
            }

        /** A native ad request is in flight. */
        @JvmStatic
        var isNativeLoading = false
    }
}
