/*
 * Callback of StartActivity's ads, usable both as a no-argument function and as an
 * InterstitialAdListener. Whatever the kind or event, every path ends in moveToMain while the
 * activity is alive.
 */
package app.ui.handlers

import ads.InterstitialAdListener
import com.example.smartswitchaws.view.activities.StartActivity

/**
 * Start-screen interstitial callbacks: 0/1 first run, 2/3 returning user, each after or without
 * the ad; as the app open ad listener (18, 22) once that ad is over or skipped. All of them leave
 * the splash through moveToMain.
 */
class StartAdCallback(
    val activity: StartActivity,
    val kind: Int,
) : () -> Any?, InterstitialAdListener {
    override fun invoke(): Any? {
        // An ad can end after the splash has closed, and then moveToMain is skipped.
        if (!activity.isFinishing && !activity.isDestroyed) {
            activity.moveToMain()
        }
        return Unit
    }

    override fun onAdSkipped() {
        invoke()
    }

    override fun onAdFailedToLoad() {
        invoke()
    }

    override fun onAdDismissed() {
        invoke()
    }

    override fun onAdFailed() {
        invoke()
    }
}
