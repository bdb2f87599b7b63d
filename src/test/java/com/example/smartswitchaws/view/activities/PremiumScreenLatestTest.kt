/*
 * Drives the premium screen reached from Home's premium card under Robolectric. It checks the
 * shown prices, that a buy flow ending in cancel leaves the user unpaid, and that an owned but
 * unacknowledged purchase is acknowledged and then becomes premium with a move to Home. It also
 * checks that the screen takes the saved language. The billing tests first set up StartActivity
 * and idle the main looper, so billing is connected before the premium screen opens. Purchases
 * placed in BillingClient.testPurchases live across tests, and the my_prefs preferences carry the
 * premium flag and language between app code and assertions.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** Home's premium card opens the premium screen (after the splash connected billing). */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenLatestTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the app writes is_premium and selected_language_code into; the
     * assertions read the outcome from it.
     */
    private val prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    /**
     * Without clearing, a purchase added by one test would be found by the next test's purchase
     * query.
     */
    @After fun clear() = BillingClient.testPurchases.clear()

    /**
     * The sleeps give callbacks posted from other threads time to land on the main looper before
     * the next idle runs them.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }

    private fun open(): PremiumScreenLatest {
        // The splash must run first so billing is connected when the premium screen asks for
        // products and purchases.
        Robolectric.buildActivity(StartActivity::class.java).setup()
        idle()
        val intent = Intent(app, PremiumScreenLatest::class.java).putExtra("user_from", "from_premium_card")
        return Robolectric.buildActivity(PremiumScreenLatest::class.java, intent).setup().get().also { idle() }
    }

    @Test fun showsPricesAndBuyingEndsUnpaid() {
        val screen = open()
        // r, z and q are binding views: r holds the price, z the per-year line, and q is checked
        // for its text colour.
        assertEquals("\$1.00", screen.binding.r.text.toString())
        assertEquals("Just \$1.00 Per Year", screen.binding.z.text.toString())
        assertEquals(Color.WHITE, screen.binding.q.currentTextColor) // the yearly card's style
        // Clicking c starts the buy flow, which in this setup ends cancelled.
        screen.binding.c.performClick()
        idle()
        // the splash client's purchases listener hears the flow too (app.billing.PurchaseCallback)
        assertTrue(ShadowLog.getLogsForTag("GPlayBuySubscription").any { it.msg == "Cancel:1" })
        // A cancelled flow must neither set is_premium nor close the screen.
        assertFalse(prefs.getBoolean("is_premium", false))
        assertFalse(screen.isFinishing)
    }

    @Test fun ownedPurchaseIsAcknowledgedThenPremiumAndHome() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        idle()
        val purchase = Purchase("""{"productId":"01_year","purchaseToken":"tok-2","purchaseState":0,"acknowledged":false}""", "")
        // Added before the premium screen opens so its purchase check on start finds it.
        BillingClient.testPurchases.add(purchase)
        val intent = Intent(app, PremiumScreenLatest::class.java).putExtra("user_from", "from_premium_card")
        val screen = Robolectric.buildActivity(PremiumScreenLatest::class.java, intent).setup().get()
        idle()
        // The order is acknowledgement, then the premium flag, an analytics event named after the
        // product, and a start of HomeActivity with from=success.
        assertTrue(purchase.isAcknowledged)
        assertTrue(prefs.getBoolean("is_premium", false))
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "Logging event: plan_purchased_01_year_v_89 value=true" })
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, next.component!!.className)
        assertEquals("success", next.getStringExtra("from"))
    }

    @Test fun followsTheChosenLanguage() {
        // commit() writes synchronously, so the language is stored before the activity starts and
        // reads it.
        prefs.edit().putString("selected_language_code", "fr").commit()
        val intent = Intent(app, PremiumScreenLatest::class.java).putExtra("user_from", "from_premium_card")
        val screen = Robolectric.buildActivity(PremiumScreenLatest::class.java, intent).setup().get()
        // The activity's own configuration carries the chosen locale.
        assertEquals("fr", screen.resources.configuration.locales[0].language)
        // Resets the process-wide default locale so later tests do not run in French.
        java.util.Locale.setDefault(java.util.Locale.US)
    }
}
