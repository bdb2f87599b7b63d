/*
 * Robolectric tests of how StartActivity handles a purchase it finds at launch. Each test adds one
 * 01_month purchase with a chosen purchaseState to BillingClient.testPurchases and builds the
 * activity. It then checks the purchase's acknowledged flag and the is_premium and token_subs
 * entries in the my_prefs preferences. The @After hook empties the shared purchase list so that no
 * purchase carries over into the next test.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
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

@RunWith(RobolectricTestRunner::class)
class StartActivityBillingTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    @After fun clear() = BillingClient.testPurchases.clear()

    private fun startWith(state: Int): Purchase {
        // The purchase starts with acknowledged false, so a true value afterwards can only come
        // from the launch. The signature argument is an empty string.
        val purchase = Purchase("""{"productId":"01_month","purchaseToken":"tok-1","purchaseState":$state,"acknowledged":false}""", "")
        BillingClient.testPurchases.add(purchase)
        Robolectric.buildActivity(StartActivity::class.java).setup()
        // Five rounds of draining the main looper and then sleeping 50 ms of real time, about 250
        // ms in all. Work that other threads post to the main thread during the wait still runs
        // before the assertions.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        return purchase
    }

    @Test fun ownedPurchaseIsAcknowledgedAndTurnsPremiumOn() {
        val purchase = startWith(0)
        assertTrue(purchase.isAcknowledged)
        assertTrue(prefs.getBoolean("is_premium", false))
        assertEquals("tok-1", prefs.getString("token_subs", null))
    }

    @Test fun pendingPurchaseLeavesPremiumOff() {
        val purchase = startWith(4)
        assertFalse(purchase.isAcknowledged)
        assertFalse(prefs.getBoolean("is_premium", false))
    }
}
