/*
 * Initializes the Mobile Ads SDK on a thread of its own once start() is called.
 */
package home

import android.util.Log
import com.example.smartswitchaws.view.activities.HomeActivity
import com.google.android.gms.ads.MobileAds

/**
 * Starts the Mobile Ads SDK off the main thread when Home opens.
 */
class BackgroundInitThread(private val activity: HomeActivity) : Thread() {

    override fun run() {
        // Completion only logs; nothing waits for it.
        MobileAds.initialize(activity) { Log.d("HomeActivity", "Mobile Ads initialized") }
    }
}
