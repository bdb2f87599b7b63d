/*
 * Counts down 18 seconds in one-second ticks, then moves the start screen on to main.
 */
package support

import android.os.CountDownTimer
import com.example.smartswitchaws.view.activities.StartActivity

/**
 * Longest time the splash waits for consent and remote config before it moves on.
 */
class SplashTimer(private val activity: StartActivity) : CountDownTimer(18000L, 1000L) {

    override fun onTick(millisUntilFinished: Long) = Unit

    override fun onFinish() {
        // Skips when the flag is already set or the activity is finishing; setting it before the
        // call stops a second start.
        if (activity.moveToMainStarted || activity.isFinishing) return
        activity.moveToMainStarted = true
        activity.moveToMain()
    }
}
