/*
 * Forwards a launcher shortcut's two extras to StartActivity in a fresh task, then closes itself
 * at once.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Target of the launcher shortcuts: starts the splash with the shortcut's extras, which routes
 * by "shortcutId" and "launch_source".
 */
class ShortcutTempActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val start = Intent(this, StartActivity::class.java)
        start.putExtra("shortcutId", intent.getStringExtra("shortcutId"))
            .putExtra("launch_source", intent.getStringExtra("launch_source"))
        // NEW_TASK with CLEAR_TASK drops any existing task stack, so StartActivity becomes the
        // only activity.
        start.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        startActivity(start)
        finish()
    }
}
