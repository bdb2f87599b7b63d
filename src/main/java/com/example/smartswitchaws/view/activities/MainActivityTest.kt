/*
 * Inflates activity_main and shows it edge to edge, with insets handled by a CallbackAdapter; it
 * has no other behavior.
 */
package com.example.smartswitchaws.view.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import com.example.smartswitchaws.R

/**
 * Test screen: the main layout, edge to edge (insets CallbackAdapter 8).
 */
class MainActivityTest : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With a null parent, the root's own layout attributes are not resolved against a
        // container.
        val root = layoutInflater.inflate(R.layout.activity_main, null)
        enableEdgeToEdge()
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(root, CallbackAdapter(this, 8))
    }
}
