/*
 * Runs the Wi-Fi Direct connection screen through ActivitySelectConnection, with P2pShadow
 * standing in for the platform manager. Each test seeds the shadow's peers and opens the activity
 * with an extra naming the role. It then dismisses the help dialog and takes the single fragment,
 * and rows forces a layout of the peer list so its children exist. The tests cover listing and
 * clearing peers, connecting and retrying after a busy failure, a socket transfer over loopback
 * between two fragments in one process, and the own-name QR code.
 */
package app.transfer

import android.Manifest
import android.content.Context
import android.content.Intent
import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.model.TransferItem
import app.transfer.p2p.FileTransfer
import app.util.JsonConverter
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.ActivitySelectConnection
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.net.InetAddress

/** The Wi-Fi Direct part of the connection screen, opened as the app opens it, its help answered with OK. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [P2pShadow::class])
class TransferHelpFragmentTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        // The shadow's companion state outlives each test, so peers, connects and cancels are
        // reset before every one.
        P2pShadow.peers.clear(); P2pShadow.connects.clear(); P2pShadow.cancels = 0
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun open(key: String, value: String): TransferHelpFragment {
        val activity = Robolectric.buildActivity(
            ActivitySelectConnection::class.java, Intent(app, ActivitySelectConnection::class.java).putExtra(key, value)
        ).setup().get()
        idle()
        // The activity opens with a help dialog; pressing its OK leads to the single
        // TransferHelpFragment that open returns.
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.okbtn).performClick()
        idle()
        return activity.supportFragmentManager.fragments.single() as TransferHelpFragment
    }

    private fun rows(fragment: TransferHelpFragment): List<TextView> {
        // Assumes the fragment's root is a ViewGroup whose second child is the peer RecyclerView.
        val list = (fragment.requireView() as ViewGroup).getChildAt(1) as RecyclerView
        // An unmeasured RecyclerView creates no child rows; an exact 1080 by 1920 size gives room
        // for every seeded peer.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        return (0 until list.childCount).map { list.getChildAt(it) as TextView }
    }

    /** D3: the peers that discovery finds are listed; when they go, the no-device state shows. */
    @Test fun discoveredPeersAreListed() {
        P2pShadow.peers += listOf(P2pShadow.device("Phone A", "aa:00:00:00:00:01"), P2pShadow.device("Phone B", "aa:00:00:00:00:02"))
        val fragment = open("receiver_user", "local_transfer_receive")
        // Sorted because the order in which peers are shown is not what this test checks.
        assertEquals(listOf("Phone A", "Phone B"), rows(fragment).map { it.text.toString() }.sorted())
        assertEquals(View.GONE, fragment.binding!!.searchingLayout.visibility)
        assertEquals(View.GONE, fragment.binding!!.noDeviceLayout.visibility)

        P2pShadow.peers.clear()
        // Announcing again with an empty peers list makes the screen request peers, find none and
        // switch to the no-device state.
        P2pShadow.announce(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        idle()
        assertEquals(0, rows(fragment).size)
        assertEquals(View.VISIBLE, fragment.binding!!.noDeviceLayout.visibility)
    }

    /** D4: a tapped peer is connected to; a failed connect cancels the negotiation and asks for a retry. */
    @Test fun tapConnectsAndFailureAsksRetry() {
        P2pShadow.peers += P2pShadow.device("Phone B", "aa:00:00:00:00:02")
        val fragment = open("receiver_user", "local_transfer_receive")
        // The tap leads to connect: the shadow records the address, and the fragment keeps the
        // peer's name in connectingDeviceName.
        rows(fragment).single().performClick()
        idle()
        assertEquals(listOf("aa:00:00:00:00:02"), P2pShadow.connects)
        assertEquals("Phone B", TransferHelpFragment.connectingDeviceName)

        // BUSY makes the base shadow fail the next connect, which should lead to one cancelConnect
        // and a Retry toast.
        Shadow.extract<P2pShadow>(fragment.wifiP2pManager).setNextActionFailure(WifiP2pManager.BUSY)
        rows(fragment).single().performClick()
        idle()
        assertEquals(1, P2pShadow.cancels)
        assertEquals("Retry", ShadowToast.getTextOfLatestToast())
    }

    /** D5: once the group forms, the owner's ServerThread takes the sender's queued files from its ClientThread. */
    @Test fun groupFormedMovesQueuedFilesOverLoopback() {
        val files = listOf(File(app.filesDir, "photo.jpg").apply { writeBytes(ByteArray(20000) { it.toByte() }) },
            File(app.filesDir, "note.txt").apply { writeText("hello") })
        // The sender reads its queue from preferences as JSON of TransferItem under dataList, with
        // each size stored as a string.
        app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString(
            "dataList", JsonConverter().toJson(files.map { TransferItem(it.name, it.absolutePath, null, it.length().toString()) })
        ).commit()
        P2pShadow.peers += P2pShadow.device("Receiver", "aa:00:00:00:00:03")
        val receiver = open("receiver_user", "local_transfer_receive")
        val sender = open("user", "sender")
        // Gives a fragment's channel a formed group at the loopback address. The receiver is owner
        // and the sender is client, so both ends meet on this machine.
        fun formed(fragment: TransferHelpFragment, owner: Boolean) = Shadow.extract<P2pShadow>(fragment.wifiP2pManager)
            .setConnectionInfo(fragment.wifiP2PChannel, WifiP2pInfo().apply {
                groupFormed = true; isGroupOwner = owner; groupOwnerAddress = InetAddress.getLoopbackAddress()
            })
        formed(receiver, true)
        formed(sender, false)

        rows(sender).single().performClick()
        idle()
        val received = files.map { File(FileTransfer.receivedDir(app), it.name) }
        // Polls up to 200 times with 50 ms sleeps, about ten seconds, because the socket threads
        // run outside the main looper.
        for (i in 0 until 200) {
            idle()
            // Both ends post their count to the main thread once done; waited for so none lands in a later test.
            if (received.zip(files).all { (r, f) -> r.length() == f.length() } && ShadowToast.shownToastCount() == 2) break
            Thread.sleep(50)
        }
        // A byte-for-byte compare, after the lengths matched, confirms the 20000-byte pattern and
        // the text arrived intact.
        for ((r, f) in received.zip(files)) assertTrue(f.readBytes().contentEquals(r.readBytes()))
        assertTrue(ShadowToast.showedToast("Sent 2 files") && ShadowToast.showedToast("Received 2 files"))
    }

    /** D6: this phone's name shows with its QR code, which decodes back to the name. */
    @Test fun ownNameQrDecodesToTheName() {
        P2pShadow.ownName = "Pixel 9 Pro"
        val qr = open("receiver_user", "local_transfer_receive").binding!!.qrLayout
        assertEquals("Pixel 9 Pro", qr.deviceNameText.text.toString())
        // Decoding the image proves the QR code carries the same name the label shows.
        assertEquals("Pixel 9 Pro", QrRead.text(qr.qrImage))
    }
}
