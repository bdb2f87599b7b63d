package app.transfer

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.wifi.WpsInfo
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import app.dispatch.CallbackDispatcher
import app.ui.deferred.DeferredAction
import com.example.smartswitchaws.view.activities.ActivitySelectConnection
import com.example.smartswitchaws.view.activities.JoinHotspotActivity
import com.example.smartswitchaws.view.activities.MakeHotSpotActivity
import databinding.FragmentTransferHelpBinding

/**
 * One tab of the connection screen. Option one is Wi-Fi Direct (DeferredAction 4: help dialog
 * the first time, then [continueTransfer]); option two is the hotspot (the sender joins one by QR,
 * the receiver makes one). Over Wi-Fi Direct the sender lists peers (PeerListHandler 0) and
 * connects ([connectToDevice]); the receiver shows its device name as a QR (CallbackDispatcher 4).
 * A formed group opens the data socket (ConnectionInfoHandler 0).
 */
class TransferHelpFragment : Fragment() {
    var binding: FragmentTransferHelpBinding? = null
    val devices: MutableList<WifiP2pDevice> = ArrayList()
    val deviceNames: MutableList<String> = ArrayList()
    var lastDeviceName = ""
    var pendingDeviceName = ""
    var deviceName = ""
    lateinit var adapter: ArrayAdapter<String>
    var wifiP2pManager: WifiP2pManager? = null
    var wifiP2PChannel: WifiP2pManager.Channel? = null
    var isHelpDialogShown = false
    lateinit var hostContext: Context
    private var isReceiver = false
    private var receiverRegistered = false

    val bannerSelectConnection: View
        get() = (requireActivity() as ActivitySelectConnection).getBinding().bannerSelectConnection

    companion object {
        var connectingDeviceName = ""

        fun newInstance(receiver: Boolean): TransferHelpFragment {
            val fragment = TransferHelpFragment()
            fragment.arguments = Bundle().apply { putBoolean("receiver", receiver) }
            return fragment
        }
    }

    private val p2pReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val manager = wifiP2pManager ?: return
            when (intent.action) {
                WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION ->
                    manager.requestPeers(wifiP2PChannel, PeerListHandler(this@TransferHelpFragment, 0))
                WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION ->
                    manager.requestConnectionInfo(wifiP2PChannel, ConnectionInfoHandler(this@TransferHelpFragment, 0))
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val viewBinding = FragmentTransferHelpBinding.inflate(inflater, container, false)
        binding = viewBinding
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isReceiver = requireArguments().getBoolean("receiver")
        val viewBinding = binding!!
        adapter = ArrayAdapter(requireContext(), android.R.layout.simple_list_item_1, deviceNames)
        viewBinding.deviceListView.adapter = adapter
        viewBinding.deviceListView.setOnItemClickListener { _, _, position, _ -> connectToDevice(position) }
        viewBinding.searchingLayout.visibility = View.GONE
        viewBinding.noDeviceLayout.visibility = View.GONE
        viewBinding.qrLayout.root.visibility = View.GONE

        val helpFirst = DeferredAction(this, 4)
        viewBinding.firstOptionLayout.setOnClickListener { helpFirst.invoke() }
        viewBinding.secondOptionLayout.setOnClickListener {
            val target = if (isReceiver) MakeHotSpotActivity::class.java else JoinHotspotActivity::class.java
            startActivity(Intent(requireContext(), target))
        }
    }

    /** Starts Wi-Fi Direct: the sender searches for peers, the receiver shows its name as a QR. */
    @Suppress("MissingPermission")
    fun continueTransfer() {
        val viewBinding = binding ?: return
        val manager = requireContext().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager? ?: return
        wifiP2pManager = manager
        val channel = manager.initialize(requireContext(), requireContext().mainLooper, null)
        wifiP2PChannel = channel
        if (!receiverRegistered) {
            val filter = IntentFilter()
            filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
            filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
            ContextCompat.registerReceiver(requireContext(), p2pReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
            receiverRegistered = true
        }
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.NEARBY_WIFI_DEVICES else Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(requireContext(), permission) != 0) {
            requestPermissions(arrayOf(permission, Manifest.permission.ACCESS_FINE_LOCATION), 102)
            return
        }
        if (isReceiver) {
            viewBinding.qrLayout.root.visibility = View.VISIBLE
            val showName = CallbackDispatcher(this, 4)
            if (Build.VERSION.SDK_INT >= 29) {
                manager.requestDeviceInfo(channel) { info -> showName.invoke(info?.deviceName) }
            } else {
                showName.invoke(null)
            }
        } else {
            viewBinding.searchingLayout.visibility = View.VISIBLE
        }
        manager.discoverPeers(channel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.e("TESTTAG", "discoverPeers started")
            }

            override fun onFailure(reason: Int) {
                Log.e("TESTTAG", "discoverPeers failed: $reason")
            }
        })
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 102 && grantResults.isNotEmpty() && grantResults[0] == 0) continueTransfer()
    }

    /** Connects to the peer at [position] of [devices] (push-button WPS). */
    @Suppress("MissingPermission")
    fun connectToDevice(position: Int) {
        val manager = wifiP2pManager ?: return
        val device = devices[position]
        val config = WifiP2pConfig()
        config.deviceAddress = device.deviceAddress
        config.wps.setup = WpsInfo.PBC
        connectingDeviceName = device.deviceName
        manager.connect(wifiP2PChannel, config, ActionResultListener(this, 1))
    }

    override fun onDestroyView() {
        if (receiverRegistered) {
            requireContext().unregisterReceiver(p2pReceiver)
            receiverRegistered = false
        }
        binding = null
        super.onDestroyView()
    }
}
