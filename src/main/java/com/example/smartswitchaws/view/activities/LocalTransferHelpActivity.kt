/*
 * Shows exactly one help panel, chosen by the "user_from" extra, and hides the other two; back
 * only finishes. Each visibility is a plain string equality check, so an unknown or missing extra
 * leaves all three panels hidden.
 */
package com.example.smartswitchaws.view.activities

import android.os.Bundle
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import databinding.ActivityLocalTransferHelpBinding

/**
 * Step-by-step help for the entry point in "user_from": share_nearby, remote or phone_clone.
 */
class LocalTransferHelpActivity : BaseActivity() {
    private lateinit var binding: ActivityLocalTransferHelpBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityLocalTransferHelpBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 6))

        val userFrom = intent.getStringExtra("user_from")
        // Each panel is set explicitly, GONE included, so the layout's own default visibility
        // never decides what shows.
        binding.shareNearbyHelp.visibility = if (userFrom == "share_nearby") View.VISIBLE else View.GONE
        binding.remoteHelp.visibility = if (userFrom == "remote") View.VISIBLE else View.GONE
        binding.phoneCloneHelp.visibility = if (userFrom == "phone_clone") View.VISIBLE else View.GONE
        binding.back.setOnClickListener { finish() }
    }
}
