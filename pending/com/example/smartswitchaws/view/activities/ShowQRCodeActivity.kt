package com.example.smartswitchaws.view.activities

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import qrcode.QrCodeScreen

/**
 * Shows this device's QR code (QrCodeScreen) for the other phone to scan.
 */
class ShowQRCodeActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(android.R.id.content), CallbackAdapter(this, 18))
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(android.R.id.content, QrCodeScreen()).commit()
        }
    }
}
