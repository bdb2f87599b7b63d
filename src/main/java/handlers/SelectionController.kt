/*
 * Tracks the requested hotspot network. When it comes up, the process is bound to it and the
 * activity connects to the server; on failure or loss, a message is logged and toasted.
 */
package handlers

import android.net.ConnectivityManager
import android.net.Network
import android.util.Log
import android.widget.Toast
import com.example.smartswitchaws.view.activities.JoinHotspotActivity

/**
 * The hotspot network requested from the scanned QR code: once it is up the app uses it and joins
 * the transfer server; if it cannot be reached the user is told.
 */
class SelectionController(
    private val connectivityManager: ConnectivityManager,
    private val activity: JoinHotspotActivity
) : ConnectivityManager.NetworkCallback() {

    override fun onAvailable(network: Network) {
        // The process is bound before connecting, so the server connection goes over the hotspot
        // and not the default network.
        connectivityManager.bindProcessToNetwork(network)
        activity.connectToServerAddress()
    }

    override fun onUnavailable() {
        report("Could not connect to the hotspot")
    }

    override fun onLost(network: Network) {
        // Clearing the binding returns the process's traffic to the default network.
        connectivityManager.bindProcessToNetwork(null)
        report("Hotspot connection lost")
    }

    private fun report(message: String) {
        Log.e("TESTTAG", message)
        // Network callbacks can arrive off the main thread, so the toast is posted to the UI
        // thread.
        activity.runOnUiThread { Toast.makeText(activity, message, Toast.LENGTH_SHORT).show() }
    }
}
