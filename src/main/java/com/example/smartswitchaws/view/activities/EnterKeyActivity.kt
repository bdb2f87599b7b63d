/*
 * Takes a key typed by the user and passes it to ReceiveDataActivity as the "key" extra. The
 * layout is set through data binding, and an InsetsListener handles window insets.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import app.ui.handlers.BaseActivity
import bindings.ActivityEnterKeyBinding
import callbacks.InsetsListener
import com.example.smartswitchaws.R

/** Takes the key of a remote upload and receives it in ReceiveDataActivity. */
class EnterKeyActivity : BaseActivity() {
    lateinit var binding: ActivityEnterKeyBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_enter_key)
        enableEdgeToEdge()
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, InsetsListener())

        binding.btnReceive.setOnClickListener {
            // Surrounding whitespace is trimmed. An empty field still starts ReceiveDataActivity,
            // with an empty key.
            startActivity(Intent(this, ReceiveDataActivity::class.java).putExtra("key", binding.etKey.text.toString().trim()))
        }
    }
}
