package app.ui.handlers

import com.example.smartswitchaws.view.activities.StartActivity

/**
 * Start-screen interstitial callbacks: 0/1 first run, 2/3 returning user, each after or without
 * the ad. All of them leave the splash through moveToMain.
 */
class StartAdCallback(
    val activity: StartActivity,
    val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.moveToMain()
        }
        return Unit
    }
}
