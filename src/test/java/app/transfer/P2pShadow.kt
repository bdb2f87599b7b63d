/*
 * Extends Robolectric's WifiP2pManager shadow so a Wi-Fi Direct flow can run end to end. Discovery
 * succeeds and then broadcasts peers-changed, and requestPeers answers with the companion's peers.
 * requestDeviceInfo reports ownName. connect records the target and broadcasts a connection change
 * when the base shadow reports success. Every answer is posted to the main looper, so tests must
 * idle it, and the companion state is reset by the tests themselves.
 */
package app.transfer

import android.content.Intent
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.os.Handler
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWifiP2pManager

/**
 * Robolectric's P2P shadow with the calls it lacks: peers found by discovery (announced by the peers-changed
 * broadcast), this phone's own device info, cancelConnect; a connect that succeeds announces the connection change.
 */
@Implements(WifiP2pManager::class)
class P2pShadow : ShadowWifiP2pManager() {
    companion object {
        val peers = mutableListOf<WifiP2pDevice>()
        var ownName = "Own Phone"
        /**
         * Addresses passed to connect, in call order, recorded before the outcome is known, so
         * failed connects are listed too.
         */
        val connects = mutableListOf<String>()
        var cancels = 0

        fun device(name: String, address: String) = WifiP2pDevice().apply { deviceName = name; deviceAddress = address }

        fun announce(action: String) = RuntimeEnvironment.getApplication().sendBroadcast(Intent(action))
    }

    private val main = Handler(Looper.getMainLooper())

    @Implementation
    protected fun discoverPeers(c: WifiP2pManager.Channel, al: WifiP2pManager.ActionListener?) {
        main.post { al?.onSuccess(); announce(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION) }
    }

    @Implementation
    protected fun requestPeers(c: WifiP2pManager.Channel, l: WifiP2pManager.PeerListListener) {
        // Peers are copied into a new list, so a test editing peers afterwards does not change a
        // list already delivered.
        main.post { l.onPeersAvailable(WifiP2pDeviceList(ArrayList(peers))) }
    }

    @Implementation
    protected fun requestDeviceInfo(c: WifiP2pManager.Channel, l: WifiP2pManager.DeviceInfoListener) {
        main.post { l.onDeviceInfoAvailable(WifiP2pDevice().apply { deviceName = ownName }) }
    }

    @Implementation
    protected fun cancelConnect(c: WifiP2pManager.Channel, al: WifiP2pManager.ActionListener?) {
        cancels++
        main.post { al?.onSuccess() }
    }

    @Implementation
    override fun connect(c: WifiP2pManager.Channel, config: WifiP2pConfig, al: WifiP2pManager.ActionListener?) {
        connects.add(config.deviceAddress)
        // The base shadow decides success or failure, for example after setNextActionFailure. Only
        // success sends the connection-changed broadcast.
        super.connect(c, config, object : WifiP2pManager.ActionListener {
            override fun onSuccess() { al?.onSuccess(); announce(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION) }
            override fun onFailure(reason: Int) { al?.onFailure(reason) }
        })
    }
}
