package com.example.smartswitchaws.view.activities.billings

import android.content.Context
import android.content.Intent
import android.os.Looper
import com.example.smartswitchaws.view.activities.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SubscriptionPlansActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun open(): SubscriptionPlansActivity {
        ShadowChoreographer.setPaused(true) // the continue button pulses without end
        org.robolectric.shadows.ShadowLog.stream = System.out
        val intent = Intent(app, SubscriptionPlansActivity::class.java).putExtra("from", "start")
        val activity = Robolectric.buildActivity(SubscriptionPlansActivity::class.java, intent).setup().get()
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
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
        repeat(3) { shadowOf(Looper.getMainLooper()).idle() }
        assertEquals("Purchase cancelled", ShadowToast.getTextOfLatestToast())
        assertFalse(app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getBoolean("is_premium", false))
    }

    @Test fun backFromStartGoesHome() {
        val activity = open()
        activity.binding.skip.performClick()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
