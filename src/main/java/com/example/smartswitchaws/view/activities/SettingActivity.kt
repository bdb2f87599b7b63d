/*
 * Binds each settings row to a SettingClickListener built with this activity and a kind number, so
 * all row behavior lives in that one listener class.
 */
package com.example.smartswitchaws.view.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.SettingClickListener
import databinding.ActivitySettingBinding

/**
 * Settings list; each row is a SettingClickListener kind: 0 sale, 1 help, 2 back, 3 history,
 * 4 rate, 5 privacy, 6/7 share, 8 tutorial, 9 language.
 */
class SettingActivity : BaseActivity() {
    private lateinit var binding: ActivitySettingBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 16))

        // Each row gets its own listener instance, and the number alone picks the action; changing
        // a number here changes what the row does.
        binding.saleCard.setOnClickListener(SettingClickListener(this, 0))
        binding.helpCenter.setOnClickListener(SettingClickListener(this, 1))
        // Back is also a listener kind rather than a direct call to finish.
        binding.back.setOnClickListener(SettingClickListener(this, 2))
        binding.history.setOnClickListener(SettingClickListener(this, 3))
        binding.rateUs.setOnClickListener(SettingClickListener(this, 4))
        binding.privacyPolicy.setOnClickListener(SettingClickListener(this, 5))
        binding.shareApp.setOnClickListener(SettingClickListener(this, 6))
        binding.inviteFriends.setOnClickListener(SettingClickListener(this, 7))
        binding.watchTutorial.setOnClickListener(SettingClickListener(this, 8))
        binding.language.setOnClickListener(SettingClickListener(this, 9))
    }
}
