/*
 * Reports the result of a Wi-Fi Direct request, with kind selecting the request: 0 for cancelling
 * a connection and 1 for connecting. A failed connect (kind 1) asks the fragment's manager to
 * cancel the attempt and passes a new kind-0 listener, so the cancel's own result also comes back
 * here.
 */
package app.transfer

import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import android.widget.Toast

class ActionResultListener(
    val owner: TransferHelpFragment,
    val kind: Int,
) :
    WifiP2pManager.ActionListener {

    override fun onSuccess() {
        when (kind) {
            0 -> {
                val activity = owner.activity
                // A Toast needs a context, so "Retry" shows only while the fragment has an
                // activity.
                if (activity != null) {
                    Toast.makeText(activity, "Retry", Toast.LENGTH_SHORT).show()
                }
                Log.e("TESTTAG", "onSuccess: Cancel Connection")
            }

            1 -> {

                Log.e("TESTTAG", "CONNECT with ${TransferHelpFragment.connectingDeviceName}")
            }

            else -> {
            }
        }
    }

    override fun onFailure(reason: Int) {
        when (kind) {
            0 -> {

                Log.e("TESTTAG", "onFailure: Cancel Connection")
            }
            1
                -> {

                // Skipped when the fragment holds no manager; the cancel uses the fragment's own
                // channel.
                if (owner.wifiP2pManager != null) {
                    owner.wifiP2pManager!!.cancelConnect(owner.wifiP2PChannel,
                        ActionResultListener(owner,0))
                }
                Log.e("TESTTAG", "Failure22::$reason")
            }

            else -> {
            }
        }
    }
}
