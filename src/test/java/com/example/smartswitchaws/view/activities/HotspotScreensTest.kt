/*
 * Runs the hotspot, own-QR and peer-list screens with P2pShadow and HotspotShadow standing in for
 * the Wi-Fi Direct and hotspot services. setUp grants the location and nearby-Wi-Fi permissions,
 * and empties the shadows' peer and connect lists, which are shared and would otherwise carry
 * entries between tests. Results are read from the views, and QrRead decodes a rendered QR image
 * back to its text.
 */
package com.example.smartswitchaws.view.activities

import android.Manifest
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import app.transfer.HotspotShadow
import app.transfer.P2pShadow
import app.transfer.QrRead
import app.util.JsonConverter
import com.example.smartswitchaws.R
import model.HotspotInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import qrcode.QrCodeScreen

/** D8: the hotspot, own-QR and peer-list screens. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [P2pShadow::class, HotspotShadow::class])
class HotspotScreensTest {
    @Before fun setUp() {
        shadowOf(RuntimeEnvironment.getApplication())
            .grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        P2pShadow.peers.clear(); P2pShadow.connects.clear()
    }

    /**
     * Runs the work posted to the main looper; the screens fill their views from posted callbacks,
     * so every test idles after setup.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The hotspot started here shows its name, and its QR carries the credentials for the joining phone. */
    @Test fun makeHotspotShowsItsCredentialsAsQr() {
        val activity = Robolectric.buildActivity(MakeHotSpotActivity::class.java).setup().get()
        idle()
        assertEquals(HotspotShadow.ssid, activity.findViewById<TextView>(R.id.deviceNameText).text.toString())
        // The QR text is JSON parsed into HotspotInfo; data-class equality then checks both the
        // ssid and the passphrase against the shadow's values.
        val info = JsonConverter().fromJson(HotspotInfo::class.java, QrRead.text(activity.findViewById<ImageView>(R.id.qrImage)))
        assertEquals(HotspotInfo(HotspotShadow.ssid, HotspotShadow.passphrase), info)
    }

    /** This phone's Wi-Fi Direct name shows with its QR code. */
    @Test fun showQrCodeShowsOwnName() {
        P2pShadow.ownName = "Galaxy Own"
        val activity = Robolectric.buildActivity(ShowQRCodeActivity::class.java).setup().get()
        idle()
        // single() fails unless the activity hosts exactly one fragment.
        val screen = activity.supportFragmentManager.fragments.single() as QrCodeScreen
        assertEquals("Galaxy Own", screen.binding!!.deviceNameText.text.toString())
        assertEquals("Galaxy Own", QrRead.text(screen.binding!!.qrImage))
    }

    /** The searching dialog stays until peers are found; a tapped peer is connected to. */
    @Test fun exploreDevicesListsPeersAndConnectsToTheTapped() {
        val activity = Robolectric.buildActivity(ExploreDeviceActivity::class.java).setup().get()
        idle()
        assertTrue(activity.dialog.isShowing)
        P2pShadow.peers += listOf(P2pShadow.device("Phone A", "aa:00:00:00:00:01"), P2pShadow.device("Phone B", "aa:00:00:00:00:02"))
        // Adding peers alone changes nothing on screen; the list and the dialog update only after
        // the peers-changed broadcast is announced.
        P2pShadow.announce(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        idle()
        val list = activity.binding.deviceListView
        // The adapter's items are sorted before the comparison, so their display order is not part
        // of the check.
        assertEquals(listOf("Phone A", "Phone B"), (0 until list.adapter.count).map { list.adapter.getItem(it) as String }.sorted())
        assertFalse(activity.dialog.isShowing)
        // The position comes from activity.deviceList, so the click hits Phone B whatever the
        // order. The shadow then records the address that was connected to.
        val b = activity.deviceList.indexOf("Phone B")
        list.performItemClick(null, b, b.toLong())
        idle()
        assertEquals(listOf("aa:00:00:00:00:02"), P2pShadow.connects)
        assertEquals("Phone B", activity.deviceListExtra)
    }
}
