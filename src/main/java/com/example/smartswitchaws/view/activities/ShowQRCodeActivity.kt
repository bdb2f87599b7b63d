/*
 * Puts the QR screen fragment in place, then asks Wi-Fi Direct for this device's name and hands it
 * to the dispatcher that updates that screen. If the name can't be read, the dispatcher gets null.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
import android.net.wifi.p2p.WifiP2pManager
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.dispatch.CallbackDispatcher
import app.transfer.PeerListHandler
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import qrcode.QrCodeScreen

/**
 * Shows this device's Wi-Fi Direct name and its QR code (QrCodeScreen, drawn by
 * CallbackDispatcher 5) for the other phone to find it.
 */
class ShowQRCodeActivity : BaseActivity() {
    @Suppress("MissingPermission")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content), CallbackAdapter(this, 18))
        val screen = QrCodeScreen()
        // commitNow attaches the screen at once instead of queuing it, so it exists before any
        // Wi-Fi Direct answer can arrive.
        supportFragmentManager.beginTransaction().replace(android.R.id.content, screen).commitNow()

        // Without a Wi-Fi Direct service the method stops here and no name is ever passed on.
        val manager = getSystemService(Context.WIFI_P2P_SERVICE) as WifiP2pManager? ?: return
        val channel = manager.initialize(this, mainLooper, null)
        val showName = CallbackDispatcher(screen, 5)
        try {
            if (Build.VERSION.SDK_INT >= 29) {
                // The binding check drops an answer that arrives while the screen has no views.
                manager.requestDeviceInfo(channel) { info -> if (screen.binding != null) showName.invoke(info?.deviceName) }
            } else {
                manager.requestPeers(channel, PeerListHandler(showName, 1))
            }
        } catch (e: SecurityException) {
            // A denied permission still reaches the screen, as a null name.
            showName.invoke(null)
        }
    }
}
