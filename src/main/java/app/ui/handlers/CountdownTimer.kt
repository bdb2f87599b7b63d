/*
 * Ticks once per second and writes hours:minutes:seconds into the activity's rewardTimeText. When
 * it finishes, it runs DeferredPhoneCloneTask kind 0 unless the activity is finishing or
 * destroyed.
 */
package app.ui.handlers

import android.os.CountDownTimer
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import java.util.Locale

/**
 * Counts down the phone-clone reward (kind 1): the time left is shown in rewardTimeText and the
 * reward is withdrawn when it runs out.
 */
class CountdownTimer(
    val kind: Int,
    millisInFuture: Long,
    val activity: PhoneCloneActivity,
) : CountDownTimer(millisInFuture, 1000L) {

    override fun onTick(millisUntilFinished: Long) {
        val seconds = millisUntilFinished / 1000
        // Example: 3725000 ms left gives 3725 s, shown as 01:02:05.
        activity.binding.rewardTimeText.text = String.format(
            Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60
        )
    }

    override fun onFinish() {
        if (!activity.isFinishing && !activity.isDestroyed) {
            DeferredPhoneCloneTask(activity, 0).run()
        }
    }
}
