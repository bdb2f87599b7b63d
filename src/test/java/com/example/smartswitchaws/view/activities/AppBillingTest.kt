/*
 * Checks the billing client that App.onCreate connects. At start it restores only an acknowledged,
 * purchased subscription into the is_premium preference, AppUtils.premiumState and
 * PermissionUtils; Home's first-visit dialog starts a purchase that leaves the user unpaid. Seeded
 * purchases and the PermissionUtils fields outlive a test, so @After resets them.
 */
package com.example.smartswitchaws.view.activities

import android.widget.Button
import android.widget.LinearLayout
import app.transfer.ui.PermissionUtils
import billing.SubscriptionBilling
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.example.smartswitchaws.view.activities.Screens.idle
import com.example.smartswitchaws.view.activities.Screens.open
import com.example.smartswitchaws.view.activities.Screens.prefs
import dialogs.PremiumDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLog
import utils.AppUtils

/** The app-wide billing client that App.onCreate connects, and Home's monthly purchase. */
@RunWith(RobolectricTestRunner::class)
class AppBillingTest {
    @After fun clear() {
        BillingClient.testPurchases.clear()
        // Resets to the values expected when nothing has been restored: an empty token and plan
        // -1.
        PermissionUtils.purchaseToken = ""
        PermissionUtils.activePlan = -1
    }

    /**
     * Builds a purchased (state 0) entry whose token is "tok-" plus the product id, so a test can
     * tell which purchase was restored.
     */
    private fun own(product: String, acknowledged: Boolean) = BillingClient.testPurchases.add(Purchase(
        """{"productId":"$product","purchaseToken":"tok-$product","purchaseState":0,"acknowledged":$acknowledged}""", ""))

    @Test fun appStartRestoresAnAcknowledgedSubscription() {
        own("yearly", true)
        idle(2) // App.onCreate connected the client; its setup answer queries the owned subs
        assertTrue(prefs().getBoolean("is_premium", false))
        assertEquals(true, AppUtils.premiumState.value)
        assertEquals("tok-yearly", PermissionUtils.purchaseToken)
        // The yearly product restores as plan 1.
        assertEquals(1, PermissionUtils.activePlan)
    }

    @Test fun appStartDoesNotRestoreAnUnacknowledgedOrPendingSubscription() {
        own("monthly", false)
        // The state-4 yearly entry covers the pending case; neither it nor the unacknowledged
        // monthly one may set premium.
        BillingClient.testPurchases.add(Purchase("""{"productId":"yearly","purchaseToken":"p","purchaseState":4}""", ""))
        idle(2)
        assertFalse(prefs().getBoolean("is_premium", false))
        assertEquals("", PermissionUtils.purchaseToken)
    }

    @Test fun firstHomeVisitOffersTheMonthlyPlanAndBuyingEndsUnpaid() {
        Robolectric.buildActivity(StartActivity::class.java).setup()
        idle()
        val home = open(HomeActivity::class.java)
        // Found by its tag "aaaa"; the cast throws if another fragment holds that tag.
        val dialog = home.supportFragmentManager.findFragmentByTag("aaaa") as PremiumDialog
        // The button is found by position, as child 2 of the dialog's root; the text check below
        // catches a layout in which that child is something else.
        val buy = (dialog.requireView() as LinearLayout).getChildAt(2) as Button
        assertEquals("Buy Now", buy.text.toString())
        buy.performClick()
        idle(2)
        assertEquals("\$1.00", SubscriptionBilling.monthlyPrice)
        assertEquals("\$1.00", SubscriptionBilling.yearlyPrice)
        // The "purchasing: " log under tag TAG shows the purchase flow was reached, while premium
        // stays false.
        assertTrue(ShadowLog.getLogsForTag("TAG").any { it.msg == "purchasing: " })
        assertFalse(prefs().getBoolean("is_premium", false))
        assertEquals(false, AppUtils.premiumState.value)
    }
}
