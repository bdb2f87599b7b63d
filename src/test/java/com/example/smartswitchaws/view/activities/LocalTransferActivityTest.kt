/*
 * Starts LocalTransferActivity with "user" set to "onBoarding" and checks, through the shadow's
 * started intents, where each button, the footer link and back lead.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class LocalTransferActivityTest {
    /** D1: Send opens the data selection for a local transfer, Receive the connection screen as receiver; the footer
     *  links to the help; back from the onboarding path goes home. */
    @Test fun sendReceiveHelpAndBack() {
        val activity = Robolectric.buildActivity(
            LocalTransferActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocalTransferActivity::class.java).putExtra("user", "onBoarding")
        ).setup().get()
        // Three seconds of looper time let delayed work posted during startup run before the first
        // tap; the same gap comes before the receive tap.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        activity.binding.btnCreate.performClick()
        val send = shadowOf(activity).nextStartedActivity
        assertEquals(DataSelectionActivity::class.java.name, send.component!!.className)
        assertEquals(0, send.getIntExtra("category", -1))
        // A default of true makes the check fail if remote_transfer is missing, so it must be
        // present and false.
        assertFalse(send.getBooleanExtra("remote_transfer", true))

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        activity.binding.btnScan.performClick()
        val receive = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySelectConnection::class.java.name, receive.component!!.className)
        assertEquals("local_transfer_receive", receive.getStringExtra("receiver_user"))

        val footer = activity.binding.fullText.text as Spanned
        // The footer text holds exactly one ClickableSpan, and single() fails otherwise; clicking
        // it starts a screen with user_from "share_nearby".
        footer.getSpans(0, footer.length, ClickableSpan::class.java).single().onClick(activity.binding.fullText)
        assertEquals("share_nearby", shadowOf(activity).nextStartedActivity.getStringExtra("user_from"))

        activity.onBackPressed()
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
