/*
 * Runs AppOpenAdActivity directly with no ad loaded, loading or showing. It checks that the screen
 * moves on to Home when there is nothing to wait for, and that pausing it stops its timers from
 * starting anything. @Before clears the PermissionUtils ad fields because they carry over between
 * tests.
 */
package com.example.smartswitchaws.view.activities

import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.view.activities.Screens.idle
import com.example.smartswitchaws.view.activities.Screens.next
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The app-open ad screen, started directly: nothing in the app starts it. */
@RunWith(RobolectricTestRunner::class)
class AppOpenAdActivityTest {
    @Before fun noAdPending() { PermissionUtils.appOpenAd = null; PermissionUtils.isLoadingAd = false; PermissionUtils.isShowingAd = false }

    @Test fun withNoAdToWaitForItMovesOnHome() {
        val screen = Robolectric.buildActivity(AppOpenAdActivity::class.java).setup().get()
        idle(1)
        assertEquals(HomeActivity::class.java.name, next()!!.component!!.className)
        assertTrue(screen.isFinishing)
    }

    @Test fun leavingTheScreenStopsItsTimers() {
        Robolectric.buildActivity(AppOpenAdActivity::class.java).setup().pause()
        // Four looper passes after pause still start nothing.
        idle(4)
        assertNull(next())
    }
}
