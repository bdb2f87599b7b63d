/*
 * Reads the "ads_config" JSON string from Firebase Remote Config and copies ad switches and ad
 * unit IDs into App's shared fields, InterstitialManager and f_2. The top-level "enabled" flag is
 * stored first. If it is false, no section is read and every other field keeps its previous value.
 * Otherwise the sections are read in a fixed order: AppOpen, Interstitial, Banner, Native,
 * RectBanner, then Rewarded.
 */
package app.ads

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.bumptech.glide.f_2
import com.example.smartswitchaws.app.App
import org.json.JSONObject

suspend fun fetchAdConfig(app: App, remoteConfig: FirebaseRemoteConfig) {
    val configJson = remoteConfig.getString("ads_config")
    val prefsName = App.sharedPrefsName
    // Malformed JSON, a missing key or a wrong type throws into the catch, which only logs. Fields
    // set before the failing key keep their new values, and all later fields keep their old ones.
    try {
        val obj = JSONObject(configJson)
        App.adsConfigEnabled = obj.getBoolean("enabled")
        if (App.adsConfigEnabled) {
            val appOpenObj = obj.getJSONObject("AppOpen")
            App.useAppOpenOnFirstStart = appOpenObj.getBoolean("enabled")
            App.adUnitId = appOpenObj.getString("ad_unit_id")
            val intObj = obj.getJSONObject("Interstitial")
            App.showInterstitial = intObj.getBoolean("enabled")
            App.interstitialAdId = intObj.getString("inter_main_id")
            // The main interstitial ID is handed to InterstitialManager as soon as it is read.
            ads.InterstitialManager.useUnitId(App.interstitialAdId)
            // These keys must still be present and well typed. Otherwise the read throws and the
            // Banner, Native and later sections are skipped.
            val interPremiumAdUnitId = intObj.getString("inter_premium_id")
            val interPremiumEnabled = intObj.getBoolean("inter_premium_enabled")
            val interLoadCounter = intObj.getInt("load_counter")
            val bannerObj = obj.getJSONObject("Banner")
            App.isRewardPending = bannerObj.getBoolean("enabled")
            App.homeBannerAdUnitId = bannerObj.getString("banner_home_id")
            val bannerConnectionAdUnit = bannerObj.getString("banner_connection_id")
            val bannerSelectAdUnit = bannerObj.getString("banner_selection_screen_id")
            App.homeBannerCollapsible = bannerObj.getBoolean("banner_home_Collapsible")
            App.isConnectionCollapsible = bannerObj.getBoolean("banner_connection_Collapsible")
            App.selectionBannerCollapsible = bannerObj.getBoolean("banner_selection_Collapsible")
            val nativeObj = obj.getJSONObject("Native")
            App.nativeAdsEnabled = nativeObj.getBoolean("enabled")
            App.nativeAdId = nativeObj.getString("native_id")
            App.nativeOnboardingAdId = nativeObj.getString("native_onboarding_id")
            f_2.b = nativeObj.getString("native_exit_dialog_id")
            val rectBannerObj = obj.getJSONObject("RectBanner")
            App.isTransferInProgress = rectBannerObj.getBoolean("enabled")
            val rectAdUnitId = rectBannerObj.getString("ad_unit_id")
            val rewardedObj = obj.getJSONObject("Rewarded")
            val rewardedEnabled = rewardedObj.getBoolean("enabled")
            f_2.a = rewardedObj.getString("ad_unit_id")
        }
    } catch (e: Exception) {
        Log.e("TAG", "Error parsing JSON: ${e.message}")
    }
}
