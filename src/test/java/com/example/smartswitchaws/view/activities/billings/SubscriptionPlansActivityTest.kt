/*
 * Robolectric tests of SubscriptionPlansActivity opened with from=start. They cover the prices
 * shown, a purchase attempt that ends with Purchase cancelled and leaves is_premium off, the
 * change from an owned monthly plan, and the skip button. open pauses the choreographer, and idle
 * runs the main looper in five 20 ms slices instead of to completion. Purchases come from
 * BillingClient.testPurchases. @After resets that list together with PermissionUtils.purchaseToken
 * and activePlan, because the activity fills those two from an owned purchase.
 */
package com.example.smartswitchaws.view.activities.billings

import android.content.Context
import android.content.Intent
import app.transfer.ui.PermissionUtils
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.example.smartswitchaws.view.activities.HomeActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowToast
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class SubscriptionPlansActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    @After fun clear() {
        BillingClient.testPurchases.clear()
        PermissionUtils.purchaseToken = ""
        PermissionUtils.activePlan = -1
    }

    // Frames wait for the clock, so each step runs one frame's layout (which holds back posted work) and no more.
    private fun idle() = repeat(5) { ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS) }

    private fun open(): SubscriptionPlansActivity {
        ShadowChoreographer.setPaused(true) // the continue button pulses without end
        val intent = Intent(app, SubscriptionPlansActivity::class.java).putExtra("from", "start")
        val activity = Robolectric.buildActivity(SubscriptionPlansActivity::class.java, intent).setup().get()
        idle()
        return activity
    }

    @Test fun plansShowTheStoresPrices() {
        val activity = open()
        assertEquals("then \$1.00/month", activity.binding.tvMonthlyBilled.text.toString())
        assertEquals("then \$1.00/Year", activity.binding.tvQuarterlyBilled.text.toString())
    }

    @Test fun buyingEndsUnpaidAndLeavesPremiumOff() {
        val activity = open()
        activity.binding.continueBtn.performClick()
        idle()
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast())
        assertFalse(app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getBoolean("is_premium", false))
    }

    @Test fun ownedMonthlyIsUpgradedToYearlyAndStillEndsUnpaid() {
        // This owned, acknowledged monthly purchase is expected to be found while the activity
        // opens. It should set purchaseToken to tok-m and activePlan to 0 before any click.
        BillingClient.testPurchases.add(Purchase("""{"productId":"monthly","purchaseToken":"tok-m","purchaseState":0,"acknowledged":true}""", ""))
        val activity = open()
        assertEquals("tok-m", PermissionUtils.purchaseToken)
        assertEquals(0, PermissionUtils.activePlan)
        // Choosing quarterlyContainer while the monthly plan is owned turns the attempt into a
        // plan change. It too is expected to end with Purchase cancelled.
        activity.binding.quarterlyContainer.performClick()
        activity.binding.continueBtn.performClick()
        idle()
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast())
    }

    @Test fun backFromStartGoesHome() {
        val activity = open()
        // No idle runs between the click and the check, so HomeActivity must be started
        // synchronously inside the click.
        activity.binding.skip.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
