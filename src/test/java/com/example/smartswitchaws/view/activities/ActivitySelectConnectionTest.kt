/*
 * Drives ActivitySelectConnection as a sender under Robolectric with P2pShadow registered,
 * checking the tab order, the help dialog, and the switch to the searching state after its OK
 * button is pressed. Permissions and the peer list are set before the activity is built because
 * setup() runs create, start and resume in one call. Idling the main looper after setup and after
 * the click lets posted work finish before each group of asserts.
 */
package com.example.smartswitchaws.view.activities

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.transfer.P2pShadow
import app.transfer.TransferHelpFragment
import com.example.smartswitchaws.R
import com.google.android.material.tabs.TabLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [P2pShadow::class])
class ActivitySelectConnectionTest {
    /** D2: opened as sender (as the data selection opens it) the sender tab is on, the help shows, its OK starts the search. */
    @Test fun senderTabHelpThenSearch() {
        val app = RuntimeEnvironment.getApplication()
        // Granted before setup(), so the activity's creation already runs with both permissions in
        // place.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        // peers is reached through the class, so it is shared across tests and is emptied to start
        // this one with no peers.
        P2pShadow.peers.clear()
        val activity = Robolectric.buildActivity(
            ActivitySelectConnection::class.java, Intent(app, ActivitySelectConnection::class.java).putExtra("user", "sender")
        ).setup().get()
        // Runs whatever setup posted to the main thread, so the tabs and the dialog checked below
        // have settled.
        shadowOf(Looper.getMainLooper()).idle()

        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(0, tabs.selectedTabPosition)
        assertEquals("sender", tabs.getTabAt(0)!!.text)
        assertEquals("receiver", tabs.getTabAt(1)!!.text)

        val help = ShadowDialog.getLatestDialog()
        assertTrue(help.isShowing)
        help.findViewById<TextView>(R.id.okbtn).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(help.isShowing)
        // single() also checks that exactly one fragment is attached; it throws on none or
        // several.
        val fragment = activity.supportFragmentManager.fragments.single() as TransferHelpFragment
        assertTrue(fragment.isHelpDialogShown)
        assertEquals(View.VISIBLE, fragment.binding!!.searchingLayout.visibility)
    }
}
