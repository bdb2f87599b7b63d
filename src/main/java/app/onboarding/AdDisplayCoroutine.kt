package app.onboarding

import ads.NativeAdHelper
import ads.NativeAdLoadCoroutine
import android.content.Context
import android.view.View
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class AdDisplayCoroutine(val activity: OnBoardingActivity1)
    : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Ad and subscription handling runs only when App.isDebugLogging is set; the delay and
        // button swap below always run.
        if (App.isDebugLogging) {

            // Check if user has premium or reward subscription
            val prefs = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            // Both flags default to false, so missing prefs count as no subscription.
            if (!prefs.getBoolean("is_premium", false) &&
                !activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getBoolean("is_reward", false)
            ) {
                // Only load an ad for users without a subscription
                if (!NativeAdHelper.isFailed) {
                    // A child of this coroutine on IO, so it ends with the activity's lifecycle.
                    scope.launch(Dispatchers.IO, block = NativeAdLoadCoroutine(activity))
                }
            } else {
                // For subscribers, the pending callback runs and the failure flag is reset.
                val callback = NativeAdHelper.adLoaderCallback
                if (callback != null) {
                    callback.invoke()
                }
                NativeAdHelper.isFailed = false
            }
        }
        delay(2000)
        with(activity) {
            binding.btnSubscribe.visibility = View.GONE
            binding.LnLTrial.visibility = View.VISIBLE
        }
    }
}
