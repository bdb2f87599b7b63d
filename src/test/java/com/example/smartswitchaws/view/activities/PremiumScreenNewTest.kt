/*
 * Checks the plan screen that phone clone's upsell opens. Its three subscription products load
 * into purchaseDetails, and a buy that does not complete leaves the user unpaid. Choosing the
 * reward card sends continue to RewardActivity instead, and picking a card swaps the price text
 * and card backgrounds. An owned purchase found on start is acknowledged and sends the user Home.
 * No splash is started first: open() launches the screen with isFrom=phoneClone and idles.
 * BillingClient.testPurchases is shared state that is emptied after each test.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.example.smartswitchaws.R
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

/** The plan screen that phone clone's upsell dialog opens (its premium button, extra isFrom=phoneClone). */
@RunWith(RobolectricTestRunner::class)
class PremiumScreenNewTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    @After fun clear() = BillingClient.testPurchases.clear()

    /**
     * Three passes let callbacks that post further callbacks finish; there is no sleep here,
     * unlike the premium-card tests.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    private fun open(): PremiumScreenNew {
        val intent = Intent(app, PremiumScreenNew::class.java).putExtra("isFrom", "phoneClone")
        return Robolectric.buildActivity(PremiumScreenNew::class.java, intent).setup().get().also { idle() }
    }

    @Test fun loadsThePlansBuyingEndsUnpaidAndTheRewardCardOpensRewards() {
        val screen = open()
        // Products arrive in this order, and the list is mutable, which the next test uses to
        // remove one.
        assertEquals(listOf("01_month", "01_year", "06_month"), screen.purchaseDetails!!.map { it.productId })
        // Continue on the selected plan starts a buy; is_premium stays false and the screen stays
        // open.
        screen.binding.continueText.performClick()
        idle()
        assertFalse(prefs.getBoolean("is_premium", false))
        assertFalse(screen.isFinishing)
        // After the reward card is picked, continue opens RewardActivity rather than buying.
        screen.binding.rewardCard.performClick()
        screen.binding.continueText.performClick()
        assertEquals(RewardActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }

    @Test fun yearCardClearsTheOthersAndAMissingPlanBuysNothing() {
        val screen = open()
        // The year card is selected on open, so its price shows first.
        assertEquals("$1.00", screen.binding.priceText.text.toString())
        // Index 2 is 06_month by the order asserted above, so the six-month card is left with no
        // product details.
        screen.purchaseDetails!!.removeAt(2)
        screen.binding.sixMonthCard.performClick()
        // With no product behind the card, the price reads "-" and the continue click below must
        // not fail.
        assertEquals("-", screen.binding.priceText.text.toString())
        screen.binding.continueText.performClick()
        screen.binding.yearCard.performClick()
        assertEquals("$1.00", screen.binding.priceText.text.toString())
        // Selecting the year card puts the six-month card back on its unselected background.
        assertEquals(R.drawable.unselectedweekly, shadowOf(screen.binding.sixMonthCard.background).createdFromResId)
    }

    @Test fun ownedPurchaseIsAcknowledgedThenPremiumAndHome() {
        val purchase = Purchase("""{"productId":"01_year","purchaseToken":"tok-n","purchaseState":0,"acknowledged":false}""", "")
        // Queued before open so the screen's purchase check on start sees it.
        BillingClient.testPurchases.add(purchase)
        val screen = open()
        assertTrue(purchase.isAcknowledged)
        assertTrue(prefs.getBoolean("is_premium", false))
        assertEquals(HomeActivity::class.java.name, shadowOf(screen).nextStartedActivity.component!!.className)
    }
}
