/*
 * Advances the onboarding pager one page per run and reposts itself after 3 s only when it moved,
 * so the chain stops at the last page.
 */
package runnables

import com.example.smartswitchaws.view.activities.OnboardingActivity

/**
 * Onboarding auto-advance (kind 10): while the screen is in front, the pages move on every 3 s
 * until the last one.
 */
class ScheduledAction(private val activity: OnboardingActivity, private val kind: Int) : Runnable {

    override fun run() {
        // A finishing screen ends the chain.
        if (activity.isFinishing) return
        val pager = activity.requireBinding.viewPager
        val count = pager.adapter?.count ?: 0
        if (pager.currentItem < count - 1) {
            pager.currentItem = pager.currentItem + 1
            activity.handler.postDelayed(this, 3000L)
        }
    }
}
