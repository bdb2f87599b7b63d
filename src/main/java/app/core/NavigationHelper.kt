/*
 * Opens Home and closes the current screen when the ad step ends, whatever kind holds.
 */
package app.core

import ads.AdClosedListener
import android.app.Activity
import android.content.Context
import android.content.Intent
import com.example.smartswitchaws.view.activities.HomeActivity

/**
 * After a skipped premium or sale screen's ad step (kinds 18 and 21): Home opens and the screen
 * closes.
 */
class NavigationHelper(private val context: Context, private val kind: Int) : AdClosedListener {

    override fun onAdClosed() {
        // When context is not an Activity, Home is still started but nothing is closed.
        context.startActivity(Intent(context, HomeActivity::class.java))
        (context as? Activity)?.finish()
    }
}
