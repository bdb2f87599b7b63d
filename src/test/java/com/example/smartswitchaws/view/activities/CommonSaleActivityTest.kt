/*
 * Opens NewYearSaleActivity with no extras, as Settings does, and checks its plan list and prices,
 * a purchase attempt that leaves the user unpaid, and the acknowledgement of an owned purchase.
 * open() builds the screen and drains three looper passes so billing answers arrive before the
 * asserts, and @After empties the seeded purchases.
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

/** The sale screen as Settings opens it (NewYearSaleActivity, no extras). */
@RunWith(RobolectricTestRunner::class)
class CommonSaleActivityTest {
    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    @After fun clear() = BillingClient.testPurchases.clear()

    private fun open(): NewYearSaleActivity =
        Robolectric.buildActivity(NewYearSaleActivity::class.java).setup().get().also {
            repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        }

    @Test fun loadsThePlansAndBuyingEndsUnpaid() {
        val sale = open()
        // The products load in this order, so index 2 is the six-month plan removed further down.
        assertEquals(listOf("01_month", "01_year", "06_month"), sale.skuList!!.map { it!!.productId })
        assertEquals("Monthly $1.00", (sale.binding.monthlyOption as android.widget.TextView).text.toString())
        assertEquals("6 months $1.00", (sale.binding.sixMonthOption as android.widget.TextView).text.toString())
        sale.binding.planCard.performClick()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertFalse(prefs.getBoolean("is_premium", false))
        // Removing index 2 drops 06_month; the two clicks that follow must then run without
        // throwing.
        sale.skuList!!.removeAt(2) // without the six-month product its option buys nothing
        sale.binding.sixMonthOption.performClick()
        sale.binding.planCard.performClick()
    }

    @Test fun ownedPurchaseIsAcknowledgedThenPremium() {
        val purchase = Purchase("""{"productId":"01_year","purchaseToken":"tok-s","purchaseState":0,"acknowledged":false}""", "")
        BillingClient.testPurchases.add(purchase)
        open()
        // Acknowledgement happens during open()'s looper passes, and only then is premium set.
        assertTrue(purchase.isAcknowledged)
        assertTrue(prefs.getBoolean("is_premium", false))
    }
}
