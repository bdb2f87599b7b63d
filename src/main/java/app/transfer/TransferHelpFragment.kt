/*
 * Drives Wi-Fi Direct discovery and connection from a fragment. onViewCreated obtains the P2P
 * manager and channel, then lets DeferredAction decide when continueTransfer runs.
 * continueTransfer checks permissions, starts peer discovery and asks for this device's name.
 * While resumed, a broadcast receiver turns peer and connection changes into requests whose
 * handlers get this fragment. connectToDevice reads devices and deviceNames at the same index, so
 * both lists must stay in step.
 */
package app.transfer

import android.Manifest
import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pConfig
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ads.BannerAds
import app.dispatch.CallbackDispatcher
import app.ui.deferred.DeferredAction
import databinding.FragmentTransferHelpBinding

/**
 * Wi-Fi Direct part of the connection screen: discovers nearby phones, lists them, connects to
 * the tapped one (or to pendingDeviceName as soon as it shows up) and shows this phone's name as
 * a QR code. Once the group forms, ConnectionInfoHandler starts the transfer threads.
 */
class TransferHelpFragment : Fragment() {
    /**
     * Null outside the view's lifetime, which is why every use goes through a safe call.
     */
    var binding: FragmentTransferHelpBinding? = null
    /**
     * Must match deviceNames in length and order; the adapter counts names while connectToDevice
     * checks indices against devices.
     */
    val devices = mutableListOf<WifiP2pDevice>()
    val deviceNames = mutableListOf<String>()
    var lastDeviceName = ""
    var pendingDeviceName = ""
    var deviceName = ""
    var isHelpDialogShown = false
    var wifiP2pManager: WifiP2pManager? = null
    /**
     * Set only when a manager exists; the early returns on a null wifiP2pManager keep every P2P
     * call from touching it uninitialized.
     */
    lateinit var wifiP2PChannel: WifiP2pManager.Channel
    lateinit var hostContext: Context
    lateinit var bannerSelectConnection: LinearLayout
    val adapter = DeviceAdapter()

    companion object {
        // Kept in the companion, so it is shared across instances and survives the fragment being
        // recreated.
        var connectingDeviceName = ""
    }

    /** Wi-Fi Direct discovery needs location (and, from Android 13, nearby-devices) access. */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { result ->
        if (result.values.all { it }) {
            // Runs only when every requested permission was granted; continueTransfer then checks
            // again and proceeds to discovery.
            continueTransfer()
        } else {
            // Any denial stops the search spinner and shows the no-device layout instead.
            binding?.searchingLayout?.visibility = View.GONE
            binding?.noDeviceLayout?.visibility = View.VISIBLE
        }
    }

    private val receiver = object : BroadcastReceiver() {
        @SuppressLint("MissingPermission")
        override fun onReceive(context: Context, intent: Intent) {
            // Broadcasts arriving when there is no P2P manager are ignored, so the lateinit
            // channel is never read then.
            val manager = wifiP2pManager ?: return
            try {
                when (intent.action) {
                    // Each broadcast only triggers a request; the answer arrives asynchronously in
                    // PeerListHandler or ConnectionInfoHandler.
                    WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION ->
                        manager.requestPeers(wifiP2PChannel, PeerListHandler(this@TransferHelpFragment, 0))

                    WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION ->
                        manager.requestConnectionInfo(wifiP2PChannel, ConnectionInfoHandler(this@TransferHelpFragment, 0))
                }
            } catch (e: SecurityException) {
                // A missing runtime permission drops this broadcast with a log line instead of
                // crashing the receiver.
                Log.e("TESTTAG", "Wi-Fi Direct permission missing: $e")
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostContext = context
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val help = FragmentTransferHelpBinding.inflate(inflater, container, false)
        binding = help
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        bannerSelectConnection = LinearLayout(requireContext())
        // The inflated layout sits on top, the device list takes all remaining height through
        // weight 1, and the banner sits at the bottom.
        val column = LinearLayout(requireContext())
        column.orientation = LinearLayout.VERTICAL
        column.addView(help.root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        column.addView(list, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f))
        column.addView(bannerSelectConnection, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        return column
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Devices without Wi-Fi Direct return null; the channel then stays uninitialized and every
        // P2P call returns early.
        val manager = requireContext().getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager?
        wifiP2pManager = manager
        if (manager != null) {
            wifiP2PChannel = manager.initialize(requireContext(), requireContext().mainLooper, null)
        }
        val prefs = requireContext().getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        // Premium and reward users get no banner; its container is hidden rather than left empty.
        if (prefs.getBoolean("is_premium", false) || prefs.getBoolean("is_reward", false)) {
            bannerSelectConnection.visibility = View.GONE
        } else {
            BannerAds.loadBanner(requireActivity(), bannerSelectConnection)
        }
        // First time: the help dialog, whose OK continues; afterwards straight to discovery.
        DeferredAction(this, 4).invoke()
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        // Registered in onResume and removed in onPause, so broadcasts reach only a visible
        // fragment. The two calls must stay paired, since unregistering a receiver that is not
        // registered throws.
        ContextCompat.registerReceiver(requireContext(), receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onPause() {
        super.onPause()
        requireContext().unregisterReceiver(receiver)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the old view hierarchy after it is destroyed.
        binding = null
    }

    /** Starts looking for peers and shows this phone's name as a QR code. */
    @SuppressLint("MissingPermission")
    fun continueTransfer() {
        val manager = wifiP2pManager ?: return
        // From API 33, NEARBY_WIFI_DEVICES is needed as well. For example, with location already
        // granted on API 34, missing holds only that permission and the launcher asks for it
        // alone.
        val needed = if (Build.VERSION.SDK_INT >= 33) {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.NEARBY_WIFI_DEVICES)
        } else {
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION)
        }
        val missing = needed.filter {
            ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED
        }
        // The launcher callback calls continueTransfer again once all are granted, so this returns
        // without discovering.
        if (missing.isNotEmpty()) {
            permissionLauncher.launch(missing.toTypedArray())
            return
        }
        binding?.searchingLayout?.visibility = View.VISIBLE
        binding?.noDeviceLayout?.visibility = View.GONE
        try {
            manager.discoverPeers(wifiP2PChannel, ActionResultListener(this, 2))
            // requestDeviceInfo exists only from Android 10; earlier versions pass null, so
            // CallbackDispatcher must cope with an unknown own name.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                manager.requestDeviceInfo(wifiP2PChannel) { device ->
                    CallbackDispatcher(this, 4).invoke(device?.deviceName)
                }
            } else {
                CallbackDispatcher(this, 4).invoke(null)
            }
        } catch (e: SecurityException) {
            Log.e("TESTTAG", "Wi-Fi Direct permission missing: $e")
        }
    }

    @SuppressLint("MissingPermission")
    fun connectToDevice(index: Int) {
        val manager = wifiP2pManager ?: return
        // Guards against a stale position, such as -1 from a row no longer bound or a list that
        // shrank after binding.
        if (index !in devices.indices) return
        val config = WifiP2pConfig()
        config.deviceAddress = devices[index].deviceAddress
        // Set before connect, so the name is already in place when the connection broadcast
        // arrives.
        connectingDeviceName = deviceNames[index]
        try {
            // connect only starts negotiation; its outcome goes to ActionResultListener, and the
            // formed group arrives later through the connection-changed broadcast.
            manager.connect(wifiP2PChannel, config, ActionResultListener(this, 1))
        } catch (e: SecurityException) {
            Log.e("TESTTAG", "Wi-Fi Direct permission missing: $e")
        }
    }

    /** Rows of the discovered phones; a tap connects. */
    inner class DeviceAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val row = TextView(parent.context)
            val pad = (16 * parent.resources.displayMetrics.density).toInt()
            row.setPadding(pad, pad, pad, pad)
            row.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = deviceNames[position]
            // bindingAdapterPosition is read at tap time, so a row that has moved since binding
            // still connects to the device now at that position.
            holder.itemView.setOnClickListener { connectToDevice(holder.bindingAdapterPosition) }
        }

        override fun getItemCount(): Int = deviceNames.size
    }
}
