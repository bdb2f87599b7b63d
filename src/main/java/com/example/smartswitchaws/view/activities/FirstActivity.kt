/*
 * Sets its layout, then posts the hand-off to the main looper so it runs after onCreate has
 * returned.
 */
package com.example.smartswitchaws.view.activities

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import app.background.ActionRunnable
import app.ui.handlers.BaseActivity
import com.example.smartswitchaws.R

/**
 * Trampoline: shows its layout and hands over to the splash (ActionRunnable 9 starts
 * StartActivity and finishes this one).
 */
class FirstActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_first)
        // Posting the action instead of calling it directly lets creation finish before the next
        // screen starts.
        Handler(Looper.getMainLooper()).post(ActionRunnable(this, 9))
    }
}
