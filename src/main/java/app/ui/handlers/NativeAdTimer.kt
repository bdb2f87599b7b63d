/*
 * Five-second countdown that does nothing on its one-second ticks. When it finishes it hides
 * OnBoardingActivity1's native ad container, turns nativeShown off and nativeHidden on.
 */
package app.ui.handlers

import android.os.CountDownTimer
import android.view.View
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1

/**
 * Started when the full-screen native ad of OnBoardingActivity1 appears; after five seconds the
 * ad is taken down and not shown again.
 */
class NativeAdTimer(val activity: OnBoardingActivity1) : CountDownTimer(5000L, 1000L) {
    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        // The timer can outlive the activity; once the screen is finishing or destroyed its views
        // are left alone.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.binding.nativeParent.visibility = View.GONE
        activity.nativeShown = false
        activity.nativeHidden = true
    }
}
