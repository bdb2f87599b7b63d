/*
 * Probes the hotspot owner's transfer server with a plain TCP connect, closes the socket at once,
 * and only then opens the receiving screen.
 */
package network

import android.app.Activity
import android.util.Log
import hotspot.HotspotCallback
import java.net.InetSocketAddress
import java.net.Socket

/**
 * Joins the hotspot owner's transfer server; once it answers, the receiving screen opens.
 */
class ServerConnectThread(
    private val serverAddress: java.net.InetAddress,
    private val callback: HotspotCallback
) : Thread() {

    override fun run() {
        try {
            Socket().use { socket ->
                socket.connect(InetSocketAddress(serverAddress, PORT), TIMEOUT_MS)
            }
            // When the callback is an Activity, navigation is posted to its main thread.
            val activity = callback as? Activity
            if (activity != null) {
                activity.runOnUiThread { callback.navigateToReceiver() }
            } else {
                callback.navigateToReceiver()
            }
        } catch (e: Exception) {
            // Timeouts and refused connections end here: logged, with no retry and no navigation.
            Log.e("TESTTAG", "ServerConnectThread: " + e.message)
        }
    }

    companion object {
        /** Port of the transfer server on the hotspot owner. */
        const val PORT = 8988
        private const val TIMEOUT_MS = 10000
    }
}
