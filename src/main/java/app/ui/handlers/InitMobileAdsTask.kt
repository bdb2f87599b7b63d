/*
 * Starts the Mobile Ads SDK, then on the main thread sets up ads, shows or hides the banner and
 * picks the start-screen ad from a stored first-start flag and App settings. A first start loads
 * an app open ad or shows an interstitial depending on useAppOpenOnFirstStart, while later starts
 * follow startAdMode. Each ad path hands control on to StartAdCallback instances built with
 * different codes.
 */
package app.ui.handlers

import android.content.Context
import android.content.SharedPreferences
import android.view.View
import ads.AdsInitializer
import ads.AppOpenAdManager
import ads.BannerAds
import ads.InitStatusLogger
import ads.InterstitialManager
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.StartActivity
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Initializes mobile ads, then shows the banner and the start ad.
 */
suspend fun StartActivity.initMobileAdsTask() {
    MobileAds.initialize(
        this@initMobileAdsTask,
        InitStatusLogger(1)
    )

    // View work and ad loading need the main thread, so everything after the SDK start runs inside
    // this block.
    withContext(Dispatchers.Main) {
        AdsInitializer(applicationContext)


        if (App.isBannerEnabled) {
            BannerAds.loadLargeBanner(
                this@initMobileAdsTask,
                binding.bannerLay
            )
        }
        else {
            // INVISIBLE keeps the banner's space in the layout, unlike GONE.
            binding.bannerLay.visibility = View.INVISIBLE
        }

        val sharedPreferences: SharedPreferences =
            getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        // A missing key reads as true, so a fresh install counts as a first user; nothing here
        // writes the key.
        val isFirstUser = sharedPreferences.getBoolean("firstUserKey", true)

        if (isFirstUser) {
            if (App.useAppOpenOnFirstStart) {
                AppOpenAdManager.loadAd(
                    this@initMobileAdsTask,
                    StartAdCallback(this@initMobileAdsTask, 22)
                )


            } else {
                InterstitialManager.showInterstitial(
                    this@initMobileAdsTask, App.startInterstitialConfig, false,
                    StartAdCallback(this@initMobileAdsTask, 0),
                    StartAdCallback(this@initMobileAdsTask, 1)
                )


            }
        } else {
            // Mode 2 skips ads and goes straight to moveToMain; any value other than 0, 1 or 2
            // does nothing.
            when (App.startAdMode) {
                0 -> {
                    InterstitialManager.showInterstitial(
                        this@initMobileAdsTask, App.startInterstitialConfig, false,
                        StartAdCallback(this@initMobileAdsTask, 2),
                        StartAdCallback(this@initMobileAdsTask, 3)
                    )
                }

                1 -> {
                    AppOpenAdManager.loadAd(
                        this@initMobileAdsTask,
                        StartAdCallback(
                            this@initMobileAdsTask,
                            18
                        )
                    )
                }

                2 -> moveToMain()


            }
        }

    }

}
