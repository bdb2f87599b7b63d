/*
 * Scans a QR code whose text is JSON for a HotspotInfo, joins that Wi-Fi network and then opens a
 * ServerConnectThread to the network's DHCP server address. From API 29 the join goes through a
 * ConnectivityManager network request; below that it goes through a WifiManager configuration
 * followed by a posted 3 s wait. The camera runs only between onResume and onPause.
 * navigateToReceiver, the HotspotCallback hook, moves on to ReceiverActivity.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import android.net.wifi.WifiConfiguration
import android.net.wifi.WifiManager
import android.net.wifi.WifiNetworkSpecifier
import android.os.Build
import android.os.Bundle
import android.text.format.Formatter
import android.util.Log
import androidx.annotation.RequiresApi
import com.google.zxing.BarcodeFormat
import com.google.zxing.Result
import androidx.activity.enableEdgeToEdge
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import handlers.SelectionController
import hotspot.HotspotCallback
import app.util.JsonConverter
import model.HotspotInfo
import network.ServerConnectThread
import me.dm7.barcodescanner.zxing.ZXingScannerView
import databinding.ActivityJoinHotspotBinding
import androidx.core.view.ViewCompat
import java.net.InetAddress

class JoinHotspotActivity : BaseActivity(), ZXingScannerView.ResultHandler, HotspotCallback {

    /**
     * Lazy, so inflation waits until onCreate first reads it, once layoutInflater is usable.
     */
    val binding by lazy { ActivityJoinHotspotBinding.inflate(layoutInflater) }
    lateinit var wifiManager: WifiManager

    /**
     * Finishes after starting ReceiverActivity, so Back does not return to the scanner.
     */
    override fun navigateToReceiver() {
        startActivity(Intent(this, ReceiverActivity::class.java).putExtra("user", "sender"))
        finish()
    }

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 4))

        wifiManager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager

        // Only QR codes are decoded, so other barcode types are ignored.
        binding.scannerView.setFormats(mutableListOf(BarcodeFormat.QR_CODE))
        binding.scannerView.setAutoFocus(true)
        binding.scannerView.setLaserColor(getColor(2131099708))
        binding.scannerView.setMaskColor(getColor(2131100558))
    }

    override fun onPause() {
        super.onPause()

        try {
            // A stop failure is logged and not rethrown, so onPause always completes.
            binding.scannerView.stopCamera()
        } catch (e: Exception) {
            Log.e("TESTTAG", "StopCamera: " + e.localizedMessage)
        }
    }

    override fun onResume() {
        super.onResume()
        binding.scannerView.startCamera()
        // The handler is set again on every resume, after the camera restarts.
        binding.scannerView.setResultHandler(this)

    }




    override fun handleResult(result: Result) {
        try {

            // A bad JSON payload or a failed cast lands in the catch below. It logs the error and
            // resumes the preview so another code can be scanned; on success the preview is not
            // resumed.
            val sd = JsonConverter().fromJson(HotspotInfo::class.java, result.text)
            sd as HotspotInfo
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                connectModern(sd)
            } else {
                connectLegacy(sd)
            }
        } catch (e: Exception) {
            Log.e("TESTTAg", "handleResult Exception: ", e)
            binding.scannerView.resumeCameraPreview(this)
        }
    }

    @Suppress("DEPRECATION")
    fun connectLegacy(info: HotspotInfo) {
        val conf = WifiConfiguration().apply {
            // The legacy API expects the SSID and passphrase wrapped in double quotes; for
            // example, MyNet becomes "MyNet" with the quotes included.
            SSID = String.format("\"%s\"", info.ssid)
            preSharedKey = String.format("\"%s\"", info.password)
        }

        val netId = wifiManager.addNetwork(conf)
        wifiManager.disconnect()
        // With true, every other configured network is disabled, so reconnect joins only the new
        // one.
        wifiManager.enableNetwork(netId, true)
        wifiManager.reconnect()

        // Waits 3 s so the association can finish before the DHCP info is read; the wait is posted,
        // so the screen is not blocked meanwhile.
        binding.root.postDelayed({ connectToServerAddress() }, 3000)
    }

    @RequiresApi(Build.VERSION_CODES.Q)
    fun connectModern(info: HotspotInfo) {
        val cm = applicationContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val specifier = WifiNetworkSpecifier.Builder()
            .setSsid(info.ssid)
            .setWpa2Passphrase(info.password)
            .build()
        val request = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .setNetworkSpecifier(specifier)
            .build()

        cm.requestNetwork(request, SelectionController(cm,this))
    }

    fun connectToServerAddress(attempts: Int = 3) {
        try {
            val formattedIpAddress = Formatter.formatIpAddress(wifiManager.dhcpInfo.serverAddress)
            try {
                val serverAddress = InetAddress.getByName(formattedIpAddress)
                ServerConnectThread(serverAddress!!, this).start()
            } catch (e: Exception) {
                e.printStackTrace()
                if (attempts > 1) connectToServerAddress(attempts - 1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
