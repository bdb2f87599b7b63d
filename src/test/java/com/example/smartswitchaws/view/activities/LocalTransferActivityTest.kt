package com.example.smartswitchaws.view.activities

import android.content.Intent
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
    /** D1: Send opens the data selection for a local transfer, Receive the connection screen as receiver. */
    @Test fun sendAndReceiveOpenTheirScreens() {
        val activity = Robolectric.buildActivity(
            LocalTransferActivity::class.java,
            Intent(org.robolectric.RuntimeEnvironment.getApplication(), LocalTransferActivity::class.java).putExtra("user", "onBoarding")
        ).setup().get()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)

        activity.binding.btnCreate.performClick()
        val send = shadowOf(activity).nextStartedActivity
        assertEquals(DataSelectionActivity::class.java.name, send.component!!.className)
        assertEquals(0, send.getIntExtra("category", -1))
        assertFalse(send.getBooleanExtra("remote_transfer", true))

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        activity.binding.btnScan.performClick()
        val receive = shadowOf(activity).nextStartedActivity
        assertEquals(ActivitySelectConnection::class.java.name, receive.component!!.className)
        assertEquals("local_transfer_receive", receive.getStringExtra("receiver_user"))
    }
}
