/*
 * Finds nearby Wi-Fi Direct devices and connects to one. onCreate sets up a list adapter over
 * deviceList, a progress dialog and the WifiP2pManager channel, then starts discovery once the
 * needed permission is held. While the activity is resumed, p2pReceiver turns peer changes into
 * requestPeers calls and connection changes into requestConnectionInfo calls. Their results go to
 * PeerListHandler and ConnectionInfoHandler, which work on this activity's public fields.
 */
package com.example.smartswitchaws.view.activities

import android.Manifest
import android.app.Dialog
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.wifi.p2p.WifiP2pDevice
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.widget.ArrayAdapter
import android.widget.ProgressBar
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.core.DelegatingWrapper
import app.transfer.ConnectionInfoHandler
import app.transfer.PeerListHandler
import app.ui.deferred.DeferredAction
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import databinding.ActivityExploreDeviceBinding

/**
 * Wi-Fi Direct peer list: discovers peers (PeerListHandler 2 rebuilds [devices] and
 * [deviceList]), connects to the tapped one (DelegatingWrapper.onDeviceSelected) and opens the
 * data socket once the group forms (ConnectionInfoHandler).
 */
class ExploreDeviceActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    val binding: ActivityExploreDeviceBinding by lazy(DeferredAction(this, 6) as () -> ActivityExploreDeviceBinding)
    /**
     * The adapter shows deviceList, and the position of a tapped row is passed to
     * onDeviceSelected.
     */
    val devices: MutableList<WifiP2pDevice> = ArrayList()
    val deviceList: MutableList<String> = ArrayList()
    var deviceListExtra = ""
    lateinit var dialog: Dialog
    lateinit var deviceAdapter: ArrayAdapter<String>
    lateinit var wifiP2pManager: WifiP2pManager
    lateinit var wifiP2pChannel: WifiP2pManager.Channel

    /**
     * Registered only between onResume and onPause, so broadcasts sent while paused are not seen.
     * The manager and channel are set in onCreate, before the first registration.
     */
    private val p2pReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION ->
                    wifiP2pManager.requestPeers(wifiP2pChannel, PeerListHandler(this@ExploreDeviceActivity, 2))
                WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION ->
                    wifiP2pManager.requestConnectionInfo(wifiP2pChannel, ConnectionInfoHandler(this@ExploreDeviceActivity, 1))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 0))

        // The adapter wraps deviceList itself, so changes to that list appear after
        // notifyDataSetChanged.
        deviceAdapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, deviceList)
        binding.deviceListView.adapter = deviceAdapter
        val selection = DelegatingWrapper(this, 0)
        binding.deviceListView.setOnItemClickListener { _, _, position, _ -> selection.onDeviceSelected(position) }

        dialog = Dialog(this)
        // The dialog's only content is a progress spinner.
        dialog.setContentView(ProgressBar(this))

        wifiP2pManager = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager
        // The channel is bound to the main looper, so its callbacks run on the main thread.
        wifiP2pChannel = wifiP2pManager.initialize(this, mainLooper, null)

        // From API 33, nearby Wi-Fi access needs NEARBY_WIFI_DEVICES. Before that, peer discovery
        // needs fine location.
        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.NEARBY_WIFI_DEVICES else Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            discoverPeers()
        } else {
            // Both permissions are requested, but onRequestPermissionsResult checks only the first
            // result.
            ActivityCompat.requestPermissions(this, arrayOf(permission, Manifest.permission.ACCESS_FINE_LOCATION), 101)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Other request codes are ignored, and so is an empty result, which is what an interrupted
        // request returns.
        if (requestCode == 101 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) discoverPeers()
    }

    /** Shows the searching dialog until the first peer list arrives. */
    @Suppress("MissingPermission")
    private fun discoverPeers() {
        // show is skipped while the activity is finishing, since its window is going away. On
        // success the dialog stays up.
        if (!isFinishing) dialog.show()
        wifiP2pManager.discoverPeers(wifiP2pChannel, object : WifiP2pManager.ActionListener {
            override fun onSuccess() {
                Log.e("TESTTAG", "discoverPeers started")
            }

            override fun onFailure(reason: Int) {
                Log.e("TESTTAG", "discoverPeers failed: $reason")
                // No peer list will follow a failure, so the dialog is dismissed here. The reason
                // code is logged.
                dialog.dismiss()
            }
        })
    }

    override fun onResume() {
        super.onResume()
        val filter = IntentFilter()
        filter.addAction(WifiP2pManager.WIFI_P2P_PEERS_CHANGED_ACTION)
        filter.addAction(WifiP2pManager.WIFI_P2P_CONNECTION_CHANGED_ACTION)
        // Registered again on every resume, paired with the unregister in onPause.
        ContextCompat.registerReceiver(this, p2pReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED)
    }

    override fun onPause() {
        // Unregistered before super.onPause. onResume always runs before onPause, so the receiver
        // is registered at this point.
        unregisterReceiver(p2pReceiver)
        super.onPause()
    }

    override fun onDestroy() {
        // The isInitialized guard lets destroy run even if onCreate stopped before the dialog was
        // set. Dismissing keeps the dialog's window from outliving the activity.
        if (::dialog.isInitialized) dialog.dismiss()
        super.onDestroy()
    }
}
