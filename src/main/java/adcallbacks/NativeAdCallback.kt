package adcallbacks

import ads.AdLoadCallback
import android.view.View
import com.example.smartswitchaws.view.activities.OnboardingActivity

/**
 * Onboarding native ad (kind 16): the shimmer placeholder gives way to the ad, or goes when there
 * is none.
 */
class NativeAdCallback(private val activity: OnboardingActivity, private val kind: Int) : AdLoadCallback {

    override fun onAdLoaded() {
        val binding = activity.requireBinding
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.hideShimmer()
        binding.shimmerLayout.visibility = View.GONE
        binding.adContainer.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad() {
        val binding = activity.requireBinding
        binding.shimmerLayout.stopShimmer()
        binding.shimmerLayout.hideShimmer()
        binding.shimmerLayout.visibility = View.GONE
        binding.adContainer.visibility = View.GONE
    }
}
