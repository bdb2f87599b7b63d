/*
 * Checks banner, native and interstitial placements on Home and on screens reached from it, and
 * that they are removed for premium or reward users. home() is the shared entry: it goes online,
 * grants notifications, sets the one-time Home flags, builds the activity and drains the looper
 * with short sleeps. Purchases are seeded in BillingClient.testPurchases, which the @After hook
 * empties because it outlives a single test.
 */
package com.example.smartswitchaws.view.activities

import android.app.AppOpsManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.example.smartswitchaws.app.App
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Ads on by the shipped Remote Config defaults (read at App start), online; home after its first visit and upsell. */
@RunWith(RobolectricTestRunner::class)
class AdPlacementsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    /**
     * Emptied after each test, so later tests never see purchases seeded here.
     */
    @After fun clear() = BillingClient.testPurchases.clear()

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java) // online
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Up to 100 polls of 50 ms; each poll idles so the callback that clears App.adsDisabled
        // can run.
        repeat(100) { if (App.adsDisabled) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
    }

    private fun home(): HomeActivity {
        online()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Keys as they stand; set before Home is built so it opens past the first visit and the
        // upsell dialog.
        prefs.edit().putBoolean("firstTimeOnHomeKeyaaaa", false).putBoolean("premiuDialogShownKeyaaa", true).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        return home
    }

    @Test fun homeShowsTheBanner() {
        val container = home().mainBinding.bannerContainer
        assertEquals(View.VISIBLE, container.visibility)
        assertTrue(container.getChildAt(0) is AdView)
    }

    @Test fun cloneCardShowsTheInterstitialThenTheCloneScreen() {
        val home = home()
        home.findViewById<android.view.View>(com.example.smartswitchaws.R.id.cloneCard).performClick()
        // The click starts nothing at once; the clone screen starts only after the interstitial,
        // on a later looper pass.
        assertNull(shadowOf(home).nextStartedActivity)
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        val next = shadowOf(home).nextStartedActivity
        assertEquals(PhoneCloneSendReceive::class.java.name, next.component!!.className)
        // The recorded intent builds the next screen just as the app would launch it.
        val chooser = Robolectric.buildActivity(PhoneCloneSendReceive::class.java, next).setup().get()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(chooser.requireBinding().adContainer.getChildAt(0) is AdView)
    }

    @Test fun purchaseOnThePremiumScreenTakesTheBannerAway() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        val home = home()
        assertEquals(View.VISIBLE, home.mainBinding.bannerContainer.visibility)
        // An owned, unacknowledged 01_month purchase; the empty second argument is the signature.
        BillingClient.testPurchases.add(Purchase("""{"productId":"01_month","purchaseToken":"tok-3","purchaseState":0,"acknowledged":false}""", ""))
        home.findViewById<View>(com.example.smartswitchaws.R.id.premiumCard).performClick()
        // The premium screen is built from the intent the card click recorded, while Home stays
        // alive to be checked afterwards.
        Robolectric.buildActivity(PremiumScreenLatest::class.java, shadowOf(home).nextStartedActivity).setup()
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        assertEquals(View.GONE, home.mainBinding.bannerContainer.visibility)
        // No children left shows the ad view was removed, not only hidden.
        assertEquals(0, home.mainBinding.bannerContainer.childCount)
    }

    @Test fun premiumUserGetsNoBanner() {
        prefs.edit().putBoolean("is_premium", true).commit()
        assertEquals(View.GONE, home().mainBinding.bannerContainer.visibility)
    }

    @Test fun localTransferShowsTheNativeAdButNotForRewardUsers() {
        online()
        val intent = android.content.Intent(app, LocalTransferActivity::class.java).putExtra("user", "onBoarding")
        val shown = Robolectric.buildActivity(LocalTransferActivity::class.java, intent).setup().get()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(shown.binding.adContainer.getChildAt(0) is NativeAdView)
        // The second launch differs only in is_reward, and its container ends up empty rather than
        // GONE.
        prefs.edit().putBoolean("is_reward", true).commit()
        val none = Robolectric.buildActivity(LocalTransferActivity::class.java, intent).setup().get()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals(0, none.binding.adContainer.childCount)
    }

    @Test fun cloneScreenShowsTheBanner() {
        online()
        ShadowEnvironment.addExternalDir("sdcard")
        // Allows all-files access for this app's uid so PhoneCloneActivity can open.
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val clone = Robolectric.buildActivity(PhoneCloneActivity::class.java).setup().get()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(clone.binding.bannerContainer.getChildAt(0) is AdView)
    }
}
