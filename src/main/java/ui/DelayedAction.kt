/*
 * Runnable that, if the app open ad flow is still active when it runs, ends the flow and replaces
 * the ad screen with Home.
 */
package ui

import android.content.Intent
import com.example.smartswitchaws.view.activities.AppOpenAdActivity
import com.example.smartswitchaws.view.activities.HomeActivity

/**
 * App open ad screen: if no ad event came within its wait, it moves on to the dashboard (Home).
 */
class DelayedAction(private val activity: AppOpenAdActivity) : Runnable {

    override fun run() {
        // Clearing the flag before starting Home means a second run, or any other check of
        // adFlowActive, sees the flow over and returns at once.
        if (!activity.adFlowActive || activity.isFinishing) return
        activity.adFlowActive = false
        activity.startActivity(Intent(activity, HomeActivity::class.java))
        activity.finish()
    }

    companion object {
        /**
         * Same as calling the constructor.
         */
        @JvmStatic
        fun createDefault(activity: AppOpenAdActivity): DelayedAction = DelayedAction(activity)
    }
}
