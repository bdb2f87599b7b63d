package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import com.example.smartswitchaws.app.App
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError

/**
 * Banner placements: the banner is put in the container, which is shown once the banner has loaded
 * and hidden when there is none (premium or reward user, ads off, no fill).
 */
object BannerAds {

    /**
     * Anchored adaptive banner across the container's width.
     * flags: passed by some callers, not used.
     */
    @JvmStatic
    fun loadBanner(activity: Activity, container: ViewGroup, adUnitId: String? = null, flags: Int = 0) {
        val density = activity.resources.displayMetrics.density
        var widthPixels = container.width.toFloat()
        if (widthPixels == 0f) widthPixels = activity.resources.displayMetrics.widthPixels.toFloat()
        val size = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, (widthPixels / density).toInt())
        load(activity, container, adUnitId, size)
    }

    /**
     * 300x250 banner.
     * flags: passed by some callers, not used.
     */
    @JvmStatic
    fun loadMediumBanner(activity: Activity, container: ViewGroup, adUnitId: String? = null, flags: Int = 0) {
        load(activity, container, adUnitId, AdSize.MEDIUM_RECTANGLE)
    }

    /**
     * 320x100 banner.
     */
    @JvmStatic
    fun loadLargeBanner(activity: Activity, container: ViewGroup) {
        load(activity, container, null, AdSize.LARGE_BANNER)
    }

    private fun load(activity: Activity, container: ViewGroup, adUnitId: String?, size: AdSize) {
        val prefs = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("is_premium", false) || prefs.getBoolean("is_reward", false) || App.adsDisabled) {
            container.visibility = View.GONE
            return
        }
        val adView = AdView(activity)
        adView.adUnitId = adUnitId ?: App.bannerAdId
        adView.setAdSize(size)
        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                container.visibility = View.VISIBLE
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e("ADS_MANAGER", "banner failed to load: " + error.message)
                container.removeAllViews()
                container.visibility = View.GONE
            }
        }
        container.removeAllViews()
        container.addView(adView)
        adView.loadAd(AdRequest.Builder().build())
    }
}
