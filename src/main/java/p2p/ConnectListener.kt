/*
 * Logs a Wi-Fi Direct connect request's outcome; a failure also closes the waiting dialog and
 * shows a Toast.
 */
package p2p

import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import android.widget.Toast
import com.example.smartswitchaws.view.activities.ExploreDeviceActivity

/**
 * Wi-Fi Direct connect request to the picked device (kind 1). On success the connection goes on
 * through the connection-info broadcast; on failure the waiting dialog closes and the user is told.
 */
class ConnectListener(
    private val activity: ExploreDeviceActivity,
    private val kind: Int
) : WifiP2pManager.ActionListener {

    override fun onSuccess() {
        // Success here only means the request was accepted, not that the devices are connected.
        Log.d("WifiDirect", "connect request sent to " + activity.deviceListExtra)
    }

    override fun onFailure(reason: Int) {
        Log.e("WifiDirect", "connect failed, reason $reason")
        // UI work is posted to the main thread; with no dialog, only the Toast appears.
        activity.runOnUiThread {
            activity.dialog?.dismiss()
            Toast.makeText(activity, "Connection failed, please try again", Toast.LENGTH_SHORT).show()
        }
    }
}
