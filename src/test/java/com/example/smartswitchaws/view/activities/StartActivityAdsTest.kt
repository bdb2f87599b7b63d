/*
 * Checks the splash's ad behaviour under the Remote Config defaults the app ships. On a first
 * start an app-open ad is loaded before the consent screen, and a premium user reaches consent
 * with no ad load. The app-open timer reports a skip for premium or for a load that never answers,
 * then lets a later load show. start() makes the network report internet, waits for
 * App.adsDisabled to turn false, launches StartActivity and polls until it starts something.
 * AppOpenAdManager's lastLoadTime and flags persist between tests, so the ad tests compare against
 * the value taken before each run, and the timer test resets the flags itself.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import ads.AppOpenAdManager
import ads.InterstitialAdListener
import com.example.smartswitchaws.app.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.time.Duration

/** Splash ads with the shipped Remote Config defaults: a first start shows the app-open ad, then the consent screen. */
@RunWith(RobolectricTestRunner::class)
class StartActivityAdsTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun start(): Intent? {
        val cm = app.getSystemService(ConnectivityManager::class.java) // online
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Up to 100 rounds of 50 ms while App.adsDisabled is true, so the splash is created with
        // ads enabled.
        repeat(100) { if (App.adsDisabled) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        val splash = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var next: Intent? = null
        // Polls for about five seconds for the splash's first started activity; null is returned
        // if it never starts one.
        repeat(100) {
            if (next == null) {
                shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50)
                next = shadowOf(splash).nextStartedActivity
            }
        }
        return next
    }

    @Test fun firstStartShowsTheAppOpenAdThenConsent() {
        val before = AppOpenAdManager.lastLoadTime
        assertEquals(ConsentScreen::class.java.name, start()!!.component!!.className)
        // A newer lastLoadTime shows an app-open ad was loaded during this start.
        assertTrue(AppOpenAdManager.lastLoadTime > before)
    }

    @Test fun premiumStartsWithoutAds() {
        app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putBoolean("is_premium", true).commit()
        val before = AppOpenAdManager.lastLoadTime
        assertEquals(ConsentScreen::class.java.name, start()!!.component!!.className)
        // An unchanged lastLoadTime shows premium skips the load entirely.
        assertEquals(before, AppOpenAdManager.lastLoadTime)
    }

    /** The app-open timer: a subscriber is skipped once; after a load times out, the next load is shown. */
    @Test fun appOpenTimeoutSkipsOnceAndResetsForTheNextLoad() {
        val events = ArrayList<String>()
        val listener = object : InterstitialAdListener {
            override fun onAdSkipped() { events += "skipped" }
            override fun onAdDismissed() { events += "dismissed" }
        }
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        val prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        // Clears flags left by earlier tests so the first loadAd starts from nothing.
        AppOpenAdManager.apply { appOpenAd = null; isShowing = false; isLoaded = false; isLoading = false }
        prefs.edit().putBoolean("is_premium", true).commit()
        // As premium, loadAd reports skipped without loading.
        AppOpenAdManager.loadAd(activity, listener)
        // Advancing the looper clock 13 seconds runs timers due within that span, including the
        // load timeout.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))
        assertEquals(listOf("skipped"), events)
        prefs.edit().putBoolean("is_premium", false).commit()
        // Marks a load as in flight; the next loadAd waits on it, and the timer reports skipped
        // when it never finishes.
        AppOpenAdManager.isLoading = true // a load that never answers
        AppOpenAdManager.loadAd(activity, listener)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(13))
        // With the timed-out load cleared, a fresh load proceeds, is shown and is dismissed, which
        // adds the final dismissed.
        AppOpenAdManager.isLoading = false
        AppOpenAdManager.loadAd(activity, listener)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("skipped", "skipped", "dismissed"), events)
    }
}
