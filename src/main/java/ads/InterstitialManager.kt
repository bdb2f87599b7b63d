package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.example.smartswitchaws.app.App
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import utils.AppUtils

/**
 * Interstitials of the app's placements. A placement shows the preloaded ad (or loads one) and
 * then continues with exactly one of its two actions: onDone after the ad was shown and closed,
 * onSkip when no ad was shown (premium or reward user, offline, ads off, no fill, show failure).
 */
object InterstitialManager {
    private const val TAG = "ADS_MANAGER"

    // The placements' names for the main interstitial unit ("inter_main_id" of the ad config), set by useUnitId.
    @JvmField
    var appKeyD: String = ""

    @JvmField
    var appKeyI: String = ""

    @JvmField
    var adKey: String = ""

    @JvmField
    var adModel: String = ""

    @JvmField
    var interstitialAdKey: String = ""

    @JvmField
    var interstitialAd: String = ""

    /** Points every placement's unit name at the config's interstitial unit [id]. */
    @JvmStatic
    fun useUnitId(id: String) {
        appKeyD = id; appKeyI = id; adKey = id; adModel = id; interstitialAdKey = id; interstitialAd = id
    }

    private var loadedAd: InterstitialAd? = null
    private var isLoading = false
    private var isShowing = false

    private fun adsAllowed(context: Context): Boolean {
        val prefs = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        if (prefs.getBoolean("is_premium", false) || prefs.getBoolean("is_reward", false)) return false
        if (App.adsDisabled) return false
        return AppUtils.isNetworkAvailable(context)
    }

    /**
     * Loads an interstitial to be shown by the next placement.
     */
    @JvmStatic
    fun preload(context: Context, adUnitId: String) {
        if (loadedAd != null || isLoading || !adsAllowed(context)) return
        isLoading = true
        InterstitialAd.load(context, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                isLoading = false
                loadedAd = ad
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                isLoading = false
                Log.e(TAG, "interstitial failed to load: " + error.message)
            }
        })
    }

    /**
     * preloadNext: load the following interstitial once this one is closed.
     */
    @JvmStatic
    fun showInterstitial(
        activity: Activity,
        adUnitId: String,
        preloadNext: Boolean,
        onDone: () -> Any?,
        onSkip: () -> Any?
    ) {
        if (isShowing || !adsAllowed(activity)) {
            onSkip()
            return
        }
        val ad = loadedAd
        if (ad != null) {
            loadedAd = null
            show(activity, ad, adUnitId, preloadNext, onDone, onSkip)
            return
        }
        InterstitialAd.load(activity, adUnitId, AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
            override fun onAdLoaded(ad: InterstitialAd) {
                if (activity.isFinishing || activity.isDestroyed) {
                    loadedAd = ad
                    onSkip()
                    return
                }
                show(activity, ad, adUnitId, preloadNext, onDone, onSkip)
            }

            override fun onAdFailedToLoad(error: LoadAdError) {
                Log.e(TAG, "interstitial failed to load: " + error.message)
                onSkip()
            }
        })
    }

    private fun show(
        activity: Activity,
        ad: InterstitialAd,
        adUnitId: String,
        preloadNext: Boolean,
        onDone: () -> Any?,
        onSkip: () -> Any?
    ) {
        ad.setFullScreenContentCallback(object : FullScreenContentCallback() {
            override fun onAdShowedFullScreenContent() {
                isShowing = true
            }

            override fun onAdDismissedFullScreenContent() {
                isShowing = false
                onDone()
                if (preloadNext) preload(activity.applicationContext, adUnitId)
            }

            override fun onAdFailedToShowFullScreenContent(error: AdError) {
                isShowing = false
                Log.e(TAG, "interstitial failed to show: " + error.message)
                onSkip()
            }
        })
        ad.show(activity)
    }
}
