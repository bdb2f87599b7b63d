/*
 * Sends ViewPager page changes to one of two onboarding screens, chosen by pageType, and casts
 * target to that screen's class. Type 0 only records the page in OnboardingActivity and calls
 * updatePage. Any other type drives OnBoardingActivity1: it updates the shared pageTracker,
 * prepares page 2 early and moves the dot indicator. On pages 1 to 3 it also shows the full-screen
 * native ad at most once. The scroll and scroll-state callbacks do nothing for either type.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager
import app.onboarding.NativeAdCallback
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.OnboardingActivity
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1
import com.google.android.gms.ads.nativead.NativeAd
import ads.NativeAdHelper

/**
 * Page change listeners for OnboardingActivity and OnBoardingActivity1.
 */
class OnboardingPageChangeListener(
    private val target: BaseActivity,
    private val pageType: Int
) : ViewPager.OnPageChangeListener {

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (pageType) { 0, 1 -> {} }
    }

    override fun onPageSelected(position: Int) {
        when (pageType) {
            0 -> {
                // The cast throws ClassCastException if pageType does not match target's class.
                val activity = target as OnboardingActivity
                activity.currentPage = position
                activity.updatePage()
            }
            else -> {
                OnBoardingActivity1.pageTracker.update(position)
                val activity = target as OnBoardingActivity1
                if (position == 1) {
                    // Page 2 is prepared as soon as page 1 is selected.
                    activity.preparePage(2)
                }
                // Update dot indicators
                val dotIdx = activity.positionToDotIndex[position]
                // A negative entry in positionToDotIndex means the page has no dot, and the
                // indicators are left unchanged. For example, if position 3 maps to 2, every dot
                // is first set to indicator_selected_large and then dots[2] is set to
                // indicator_selected.
                if (dotIdx >= 0) {
                    for (d in 0 until activity.dotCount) {
                        activity.dots[d].setImageDrawable(
                            ContextCompat.getDrawable(
                                activity,
                                R.drawable.indicator_selected_large
                            )
                        )
                    }
                    activity.dots[dotIdx].setImageDrawable(
                        ContextCompat.getDrawable(
                            activity,
                            R.drawable.indicator_selected
                        )
                    )
                }

                // When nativeHidden is set, no ad is shown and the bottom container becomes
                // INVISIBLE, which still keeps its layout space.
                if (!activity.nativeHidden) {
                    if (position == 1 || position == 2 || position == 3) {
                        Log.e("TAG", "onPageSelected: $position")
                        Log.e("TAG", "showFullScreenNative1: " + 1)
                        // The ad path runs only while App.isDebugLogging is true. Otherwise the
                        // only effect is a log line.
                        if (App.isDebugLogging) {
                            // nativeShown makes the ad appear at most once, so later visits to
                            // pages 1 to 3 only log.
                            if (activity.nativeShown) {
                                Log.e("TAG", "showFullScreenNative1: " + 2)
                            } else {
                                val nativeAd: NativeAd? = NativeAdHelper.nativeAd
                                // The loader callback is assigned before the isLoaded check, so it
                                // is set even when the ad has not loaded yet and nothing is shown
                                // now.
                                NativeAdHelper.adLoaderCallback = NativeAdCallback(activity, 3)
                                if (NativeAdHelper.isLoaded) {
                                    Log.e("TAG", "showFullScreenNative1: " + 4)
                                    activity.binding.nativeParent.visibility = View.VISIBLE
                                    activity.nativeShown = true
                                    NativeAdHelper.populateNativeAd(
                                        activity,
                                        activity.binding.admobBottomAdView
                                    )
                                    NativeAdTimer(activity).start()
                                }
                            }
                        } else {
                            Log.e("TAG", "showFullScreenNative: 45")
                        }
                    }
                } else {
                    activity.binding.bottomContainer.visibility = View.INVISIBLE
                }
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        when (pageType) { 0, 1 -> {} }
    }

}
