/*
 * Handles a fresh Wi-Fi Direct peer list for one of three targets chosen by kind. Kind 0 rebuilds
 * a TransferHelpFragment's device and name lists, toggles its searching and empty views, and
 * connects to a device it was waiting for. Kind 1 sends only the first peer's name to a
 * CallbackDispatcher. Other kinds rebuild an ExploreDeviceActivity's lists and dismiss its dialog.
 */
package app.transfer

import android.net.wifi.p2p.WifiP2pDeviceList
import android.net.wifi.p2p.WifiP2pManager
import android.util.Log
import android.view.View
import app.dispatch.CallbackDispatcher
import com.example.smartswitchaws.view.activities.ExploreDeviceActivity

class PeerListHandler(
    val target: Any,
    val kind: Int,
) :
    WifiP2pManager.PeerListListener {
    override fun onPeersAvailable(peers: WifiP2pDeviceList) {
        when (kind) {
            0 -> {
                val fragment = target as TransferHelpFragment
                val refreshedPeers = peers.deviceList
                // Rebuilds only when the stored devices and the new peers differ in either
                // direction. Because mutual containment ignores order, a reordered but identical
                // set causes no redraw.
                if (!fragment.devices.containsAll(refreshedPeers) || !peers.deviceList.containsAll(fragment.devices)) {
                    fragment.devices.clear()
                    fragment.devices.addAll(peers.deviceList)

                    fragment.deviceNames.clear()

                    Log.e("TESTTAG", "DEVICE LIST121 ${fragment.devices.size}")

                    for (device in peers.deviceList) {
                        fragment.deviceNames.add(device.deviceName)
                        val deviceName = device.deviceName
                        // After the loop this holds the last peer in iteration order: with peers A
                        // then B, it ends as B.
                        fragment.lastDeviceName = deviceName
                        Log.e("TESTTAG", "DEVICES 1 $deviceName")
                    }
                    fragment.binding?.searchingLayout?.setVisibility(View.GONE)
                    if (fragment.deviceNames.isEmpty()) {
                        fragment.binding?.noDeviceLayout?.setVisibility(View.VISIBLE)
                    } else {
                        fragment.binding?.noDeviceLayout?.setVisibility(View.GONE)
                    }

                    fragment.adapter.notifyDataSetChanged()
                    // Connect automatically once the awaited device shows up
                    if (fragment.deviceNames.contains(fragment.pendingDeviceName)) {
                        // deviceNames is filled in the same order as devices, so the index found
                        // by name also points at the matching device.
                        fragment.connectToDevice(fragment.deviceNames.indexOf(fragment.pendingDeviceName))
                        Log.e(
                            "TESTTAG",
                            "device found start connection now: ${fragment.deviceNames.indexOf(fragment.pendingDeviceName)}"
                        )
                        // Cleared so a later peer refresh does not start the same connection
                        // again.
                        fragment.pendingDeviceName = ""
                    }
                }
            }

            1 -> {
                // An empty list sends "Unknown Device", and so does a first peer whose name is
                // null.
                val name = if (peers.getDeviceList().isNotEmpty())
                    peers.getDeviceList().first().deviceName ?: "Unknown Device"
                else
                    "Unknown Device"
                (target as CallbackDispatcher).invoke(name)
            }

            else ->
            {
                val refreshedPeers = peers.deviceList
                // Compares the copied peer list with devices through equals, not through mutual
                // containment as kind 0 does.
                if (refreshedPeers.toList() != (target as ExploreDeviceActivity).devices) {
                    target.devices.clear()
                    target.devices.addAll(peers.deviceList)

                    target.deviceList.clear()

                    Log.e("TESTTAG", "DEVICE LIST ${target.devices.size}")

                    for (device in peers.deviceList) {
                        target.deviceList.add(device.deviceName)
                        val deviceName = device.deviceName
                        target.deviceListExtra = deviceName
                        Log.e("TESTTAG", "DEVICES $deviceName")
                    }
                    target.dialog.dismiss()

                    target.deviceAdapter.notifyDataSetChanged()
                }
            }
        }
    }

}
