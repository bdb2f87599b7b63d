/*
 * Shows the loaded native ad only once. It is skipped when the activity is finishing, when the ad
 * was already shown or hidden, or when NativeAdHelper has nothing loaded; otherwise it reveals
 * nativeParent, fills the ad view and starts NativeAdTimer.
 */
package app.onboarding

import ads.NativeAdHelper
import android.view.View
import app.core.AdLoaderCallback
import app.ui.handlers.NativeAdTimer
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1

/**
 * The full-screen onboarding native ad finished loading after its page was opened: it is shown now,
 * as it would have been had it been loaded already.
 */
class NativeAdCallback(private val activity: OnBoardingActivity1, private val kind: Int) : AdLoaderCallback {

    override fun invoke(): Any? {
        if (activity.isFinishing || activity.nativeShown || activity.nativeHidden || !NativeAdHelper.isLoaded) {
            return Unit
        }
        activity.binding.nativeParent.visibility = View.VISIBLE
        // Setting nativeShown makes any later call return at the guard.
        activity.nativeShown = true
        NativeAdHelper.populateNativeAd(activity, activity.binding.admobBottomAdView)
        NativeAdTimer(activity).start()
        return Unit
    }
}
