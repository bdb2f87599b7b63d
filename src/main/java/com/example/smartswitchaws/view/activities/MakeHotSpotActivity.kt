/*
 * Starts a local-only Wi-Fi hotspot once permission is granted, then turns its name and passphrase
 * into a QR bitmap. onCreate checks NEARBY_WIFI_DEVICES on API 33 and up, or fine location below
 * that. It either starts at once or waits for request code 103 in onRequestPermissionsResult. The
 * system callback stores the reservation, reads the credentials from the configuration that fits
 * the API level, and passes a HotspotInfo to showHotspot. The reservation is the only shared
 * state; closing it in onDestroy ends the hotspot.
 */
package com.example.smartswitchaws.view.activities

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import com.google.gson.Gson
import com.google.zxing.BarcodeFormat
import com.google.zxing.WriterException
import com.google.zxing.qrcode.QRCodeWriter
import databinding.LayoutQrCodeBinding
import model.HotspotInfo

/**
 * Starts a local-only hotspot and shows its name and, as a QR code, its credentials (HotspotInfo
 * JSON) for JoinHotspotActivity on the other phone to scan.
 */
class MakeHotSpotActivity : BaseActivity() {
    private lateinit var binding: LayoutQrCodeBinding
    /**
     * Non-null only after onStarted, and it has to stay open for as long as the hotspot should
     * run.
     */
    private var reservation: WifiManager.LocalOnlyHotspotReservation? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = LayoutQrCodeBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 9))

        val permission = if (Build.VERSION.SDK_INT >= 33) Manifest.permission.NEARBY_WIFI_DEVICES else Manifest.permission.ACCESS_FINE_LOCATION
        if (ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED) {
            startHotspot()
        } else {
            // Fine location is always requested along with the chosen permission; on API 32 and
            // below the array names the same permission twice.
            ActivityCompat.requestPermissions(this, arrayOf(permission, Manifest.permission.ACCESS_FINE_LOCATION), 103)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Only the first result is checked, which is the permission picked in onCreate; a denial
        // leaves the screen without a QR code.
        if (requestCode == 103 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) startHotspot()
    }

    @Suppress("MissingPermission", "DEPRECATION")
    private fun startHotspot() {
        val wifiManager = applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.startLocalOnlyHotspot(object : WifiManager.LocalOnlyHotspotCallback() {
            override fun onStarted(hotspot: WifiManager.LocalOnlyHotspotReservation) {
                reservation = hotspot
                val ssid: String
                val password: String
                // softApConfiguration exists from API 30; older versions expose only the
                // deprecated WifiConfiguration, which can be null, hence the safe calls.
                if (Build.VERSION.SDK_INT >= 30) {
                    val config = hotspot.softApConfiguration
                    ssid = config.ssid ?: ""
                    password = config.passphrase ?: ""
                } else {
                    val config = hotspot.wifiConfiguration
                    ssid = config?.SSID ?: ""
                    password = config?.preSharedKey ?: ""
                }
                showHotspot(HotspotInfo(ssid, password))
            }

            override fun onFailed(reason: Int) {
                Log.e("TESTTAG", "local hotspot failed: $reason")
            }
        }, Handler(Looper.getMainLooper()))
    }

    private fun showHotspot(info: HotspotInfo) {
        binding.deviceNameText.text = info.ssid
        try {
            // The HotspotInfo JSON is what gets encoded, so the scanning side has to parse the
            // same shape.
            val matrix = QRCodeWriter().encode(Gson().toJson(info), BarcodeFormat.QR_CODE, 512, 512)
            val bitmap = Bitmap.createBitmap(matrix.width, matrix.height, Bitmap.Config.RGB_565)
            for (x in 0 until matrix.width) {
                for (y in 0 until matrix.height) {
                    // Set cells become black pixels and clear cells white. A 512 by 512 matrix
                    // means 262,144 setPixel calls, and RGB_565 is enough because only two colors
                    // are used.
                    bitmap.setPixel(x, y, if (matrix.get(x, y)) Color.BLACK else Color.WHITE)
                }
            }
            binding.qrImage.setImageBitmap(bitmap)
        } catch (e: WriterException) {
            Log.e("TESTTAG", "QR failed", e)
        }
    }

    override fun onDestroy() {
        reservation?.close()
        super.onDestroy()
    }
}
