/*
 * Offers two ways to receive. Nearby goes to ActivitySelectConnection as the local receiver when
 * storage permission is held, and to NewPermissionsActivity as "receiver" otherwise; the key
 * option opens EnterKeyActivity.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.transfer.ui.PermissionUtils
import app.ui.handlers.BaseActivity
import bindings.ActivityReceiveDataOptionsBinding
import callbacks.InsetsListener
import com.example.smartswitchaws.R

/**
 * Home's Receive card: receive nearby (the connection screen as receiver, through the
 * storage-permission screen while access is missing) or with the key of a remote upload.
 */
class ReceiveDataOptionsActivity : BaseActivity() {
    lateinit var binding: ActivityReceiveDataOptionsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // DataBindingUtil both inflates the layout and sets it as the content view, so no separate
        // setContentView follows.
        binding = DataBindingUtil.setContentView(this, R.layout.activity_receive_data_options)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, InsetsListener())

        binding.nearbyOption.setOnClickListener {
            // Permission is checked on every tap, so a grant made elsewhere takes effect without
            // recreating the screen.
            if (PermissionUtils.hasStoragePermission(this)) {
                startActivity(Intent(this, ActivitySelectConnection::class.java).putExtra("receiver_user", "local_transfer_receive"))
            } else {
                startActivity(Intent(this, NewPermissionsActivity::class.java).putExtra("userFrom", "receiver"))
            }
        }
        binding.keyOption.setOnClickListener { startActivity(Intent(this, EnterKeyActivity::class.java)) }
    }
}
