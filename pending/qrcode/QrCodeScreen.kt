package qrcode

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.dispatch.CallbackDispatcher
import app.transfer.PeerListHandler
import databinding.LayoutQrCodeBinding

/**
 * Shows this device's Wi-Fi Direct name and its QR code (CallbackDispatcher 5 draws them), for
 * the sending phone to find it.
 */
class QrCodeScreen : Fragment() {
    var binding: LayoutQrCodeBinding? = null
    var deviceName = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = LayoutQrCodeBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    @Suppress("MissingPermission")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val manager = requireContext().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager? ?: return
        val channel = manager.initialize(requireContext(), requireContext().mainLooper, null)
        val showName = CallbackDispatcher(this, 5)
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                manager.requestDeviceInfo(channel) { info -> if (binding != null) showName.invoke(info?.deviceName) }
            } else {
                manager.requestPeers(channel, PeerListHandler(showName, 1))
            }
        } catch (e: SecurityException) {
            showName.invoke(null)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
