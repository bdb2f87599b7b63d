/*
 * Robolectric tests of the launch flow that begins at StartActivity, driven through the Screens
 * helpers splash, open, next, idle and prefs. Each test first seeds stored flags such as
 * isOnBoarding, firstUserKey, open_count, FreeLimit and is_reward. It then checks which screen the
 * app goes to next and with which extras. The routes covered are consent and onboarding on a new
 * install, HomeActivity once onboarded, SubscriptionPlansActivity on a later run unless a purchase
 * is restored, and the target of a launcher shortcut. Purchases come from
 * BillingClient.testPurchases, which @After empties so none reaches the next test.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import android.content.pm.ShortcutManager
import android.widget.TextView
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.Screens.idle
import com.example.smartswitchaws.view.activities.Screens.next
import com.example.smartswitchaws.view.activities.Screens.open
import com.example.smartswitchaws.view.activities.Screens.prefs
import com.example.smartswitchaws.view.activities.Screens.splash
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @After fun noPurchase() = BillingClient.testPurchases.clear()

    @Test fun newInstallGoesThroughConsentAndOnboardingToTheFirstOffer() {
        val start = splash()
        assertEquals("V 1.0", start.findViewById<TextView>(R.id.versionText).text.toString())
        assertEquals(true, start.canShowAds)
        // The agree button belongs to the consent screen's dialog, not its content view, so it is
        // looked up through consent.dialog.
        val consent = open(next()!!) as ConsentScreen
        consent.dialog.findViewById<android.view.View>(R.id.btnAgreeContinue)!!.performClick()
        val onboarding = open(next()!!) as OnboardingActivity
        // Four taps on nextText, with an idle after each, are expected to carry onboarding past
        // its last page to the first offer.
        repeat(4) { onboarding.requireBinding.nextText.performClick(); idle() }
        val offer = next()!!
        assertEquals(PremiumScreenLatest::class.java.name, offer.component!!.className)
        // backOnFirstRunOnboardingGoesToTheFirstOffer expects the same isFirstTime extra when
        // onboarding is left with back instead.
        assertEquals("isFirstTime", offer.getStringExtra("opening"))
        assertTrue(prefs().getBoolean("isOnBoarding", false))
    }

    @Test fun backOnFirstRunOnboardingGoesToTheFirstOffer() {
        @Suppress("DEPRECATION") open(OnboardingActivity::class.java).onBackPressed()
        assertEquals("isFirstTime", next()!!.getStringExtra("opening"))
    }

    @Test fun eachStartCountsOnFromTheStoredCount() {
        prefs().edit().putInt("open_count", 3).putBoolean("isOnBoarding", true).commit()
        splash()
        // A stored count of 3 followed by one launch should leave 4, so the count is read back and
        // increased rather than reset.
        assertEquals(4, prefs().getInt("open_count", 0))
    }

    @Test fun onboardedFirstRunGoesHome() {
        prefs().edit().putBoolean("isOnBoarding", true).commit()
        splash()
        assertEquals(HomeActivity::class.java.name, next()!!.component!!.className)
    }

    @Test fun laterRunOpensThePlansUnlessAPurchaseIsRestored() {
        // With onboarding done and firstUserKey false, a launch without any purchase should open
        // the plans with from=start.
        prefs().edit().putBoolean("isOnBoarding", true).putBoolean("firstUserKey", false).commit()
        splash()
        val plans = next()!!
        assertEquals(SubscriptionPlansActivity::class.java.name, plans.component!!.className)
        assertEquals("start", plans.getStringExtra("from"))

        // The second launch is expected to find this purchase and turn is_premium on, and its
        // forward intent is drained unchecked. The third launch, with the purchase still listed,
        // must then go to HomeActivity instead of the plans.
        BillingClient.testPurchases.add(Purchase("""{"productId":"01_month","purchaseToken":"t1","purchaseState":1}""", ""))
        splash()
        next()
        assertTrue(prefs().getBoolean("is_premium", false))
        splash()
        assertEquals(HomeActivity::class.java.name, next()!!.component!!.className)
    }

    @Test fun launcherShortcutsRelaunchTheSplashToTheirScreen() {
        val start = splash()
        val shortcuts = start.getSystemService(ShortcutManager::class.java).dynamicShortcuts
        // Exactly these four dynamic shortcut ids are expected. They are compared as sets, so
        // their order does not matter.
        assertEquals(setOf("remote_up", "phone_clone", "file_trasnfer_send", "uninstall"), shortcuts.map { it.id }.toSet())
        // Drains the splash's own forward intent, so the next call returns what the shortcut
        // launch starts.
        next()
        val clone = shortcuts.first { it.id == "phone_clone" }.intent!!
        // The shortcut intent is copied and its class is set against this context's package, so it
        // can be built like any activity intent.
        open(Intent(clone).setClassName(start, clone.component!!.className))
        val relaunch = next()!!
        assertEquals(StartActivity::class.java.name, relaunch.component!!.className)
        // The shortcut first relaunches StartActivity. Running that relaunched splash must then
        // forward to PhoneCloneSendReceive, the screen named by the phone_clone shortcut.
        splash(relaunch)
        assertEquals(PhoneCloneSendReceive::class.java.name, next()!!.component!!.className)
    }

    @Test fun anExpiredFreeLimitEndsTheReward() {
        // The stored date lies long before the test clock, so opening the start screen should
        // treat the free limit as over.
        prefs().edit().putString("FreeLimit", "01-01-2020").putBoolean("is_reward", true).commit()
        open(StartActivity::class.java)
        assertFalse(prefs().getBoolean("is_reward", true))
        assertEquals("", prefs().getString("FreeLimit", null))
    }
}
