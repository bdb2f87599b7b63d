/*
 * Drives JoinHotspotActivity against a real ServerSocket on loopback, bound to
 * ServerConnectThread.PORT, which stands in for the hotspot owner. The Wi-Fi DHCP info is pointed
 * at loopback, so the activity reaches that socket, and getting through should start
 * ReceiverActivity. The connect runs off the main thread, so each test polls: it idles the looper,
 * looks for a started screen and sleeps 50 ms, up to 200 times, which is about 10 s.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.wifi.WifiManager
import android.os.Looper
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import network.ServerConnectThread
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import java.net.InetAddress
import java.net.ServerSocket
import java.nio.ByteBuffer
import java.nio.ByteOrder

@RunWith(RobolectricTestRunner::class)
class JoinHotspotActivityTest {
    /** D7: a scanned hotspot QR requests that network; once up, the owner's server answers and the receiver screen opens. */
    @Test fun scannedHotspotLeadsToReceiver() {
        val app = RuntimeEnvironment.getApplication()
        val loopback = InetAddress.getLoopbackAddress()
        // A backlog of 1 is enough for the single connection; use closes the socket even when an
        // assertion fails.
        ServerSocket(ServerConnectThread.PORT, 1, loopback).use { owner ->
            val wifi = app.getSystemService(Context.WIFI_SERVICE) as WifiManager
            shadowOf(wifi).setDhcpInfo(DhcpInfo().apply {
                // DhcpInfo keeps the address as an int in little-endian order, so the four
                // loopback bytes are wrapped and read little-endian; the first byte lands in the
                // lowest bits.
                serverAddress = ByteBuffer.wrap(loopback.address).order(ByteOrder.LITTLE_ENDIAN).int
            })
            val activity = Robolectric.buildActivity(JoinHotspotActivity::class.java).setup().get()
            // A decoded QR Result with the hotspot JSON is handed in as if it had been scanned;
            // the raw-byte and result-point arguments are null.
            activity.handleResult(Result("""{"ssid":"DIRECT-hs-Phone","password":"pass1234word"}""", null, null, BarcodeFormat.QR_CODE))

            val cm = app.getSystemService(ConnectivityManager::class.java)
            // The join registers exactly one network callback, and single() fails otherwise.
            // Firing onAvailable with a shadow network is what lets the join go on to the owner.
            shadowOf(cm).networkCallbacks.single().onAvailable(ShadowNetwork.newInstance(7))
            var next: Intent? = null
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(activity).nextStartedActivity
                if (next != null) break
                Thread.sleep(50)
            }
            assertEquals(ReceiverActivity::class.java.name, next!!.component!!.className)
            assertEquals("sender", next.getStringExtra("user"))
        }
    }

    /** Below Android 10 the join waits 3 s for the association without holding the screen, then reaches the owner. */
    @Test fun legacyJoinKeepsTheScreenFree() {
        val app = RuntimeEnvironment.getApplication()
        val loopback = InetAddress.getLoopbackAddress()
        ServerSocket(ServerConnectThread.PORT, 1, loopback).use {
            shadowOf(app.getSystemService(Context.WIFI_SERVICE) as WifiManager).setDhcpInfo(DhcpInfo().apply {
                serverAddress = ByteBuffer.wrap(loopback.address).order(ByteOrder.LITTLE_ENDIAN).int
            })
            val activity = Robolectric.buildActivity(JoinHotspotActivity::class.java).setup().get()
            val start = System.nanoTime()
            activity.connectLegacy(model.HotspotInfo("DIRECT-hs-Phone", "pass1234word"))
            // connectLegacy must return in under 2 s even though the join waits 3 s, which shows
            // that the wait does not run on the calling thread.
            assertTrue(System.nanoTime() - start < 2_000_000_000L)
            // Advancing the main looper 3 s runs the step that was delayed until after the
            // association.
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
            var next: Intent? = null
            for (i in 0 until 200) {
                shadowOf(Looper.getMainLooper()).idle()
                next = shadowOf(activity).nextStartedActivity
                if (next != null) break
                Thread.sleep(50)
            }
            assertEquals(ReceiverActivity::class.java.name, next!!.component!!.className)
        }
    }
}
