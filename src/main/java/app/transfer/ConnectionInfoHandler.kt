/*
 * Starts the socket side of a transfer once Wi-Fi Direct reports a formed group. The group owner
 * runs a ServerThread, and the other peer runs a ClientThread aimed at the owner's address. kind
 * picks the target that both threads receive: 0 casts it to a TransferHelpFragment, and any other
 * value casts it to an ExploreDeviceActivity.
 */
package app.transfer

import android.net.wifi.p2p.WifiP2pInfo
import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import app.transfer.p2p.ClientThread
import app.transfer.p2p.ServerThread
import com.example.smartswitchaws.view.activities.ExploreDeviceActivity
import java.net.InetAddress

class ConnectionInfoHandler(
    val target: Any,
    val kind: Int,
) :
    WifiP2pManager.ConnectionInfoListener {

    override fun onConnectionInfoAvailable(info: WifiP2pInfo?) {
        when (kind) {
            0 -> {
                // Nothing starts unless info is present, the group is formed and the owner address
                // is known, so a callback without a group is ignored.
                if (info != null && info.groupFormed && info.groupOwnerAddress != null) {
                    val groupOwnerAddress = info.groupOwnerAddress
                    val isOwner = info.isGroupOwner
                    val fragment = target as TransferHelpFragment
                    Log.d(
                        "TESTTAG",
                        "connectionListener: called ${info.groupFormed} ** $isOwner  **  ${fragment.isAdded}"
                    )

                    if (info.groupFormed && info.isGroupOwner) {
                        ServerThread(fragment).start()
                    } else if (info.groupFormed) {

                        ClientThread(groupOwnerAddress, fragment).start()
                    }
                }
            }

            else -> {
                if (info!!.groupFormed) {
                    val groupOwnerAddress: InetAddress = info.groupOwnerAddress
                    val exploreDeviceActivity = target as ExploreDeviceActivity
                    // The same split as kind 0: the owner serves and the other peer connects.
                    if (info.groupFormed && info.isGroupOwner) {
                        ServerThread(exploreDeviceActivity).start()
                    } else if (info.groupFormed) {
                        ClientThread(groupOwnerAddress, exploreDeviceActivity)
                            .start()
                    }
                }
            }
        }
    }
}
