/*
 * Holds the onboarding screen's views as late-initialized fields that the inflating screen must
 * assign before any other code reads them.
 */
package layouts

import android.view.View
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager.widget.ViewPager
import com.facebook.shimmer.ShimmerFrameLayout

/** Views of layout activity_onboarding.xml, filled in by the screen that inflates it. */
class OnboardingLayoutBinding {
    /**
     * Reading any field before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var root: ConstraintLayout
    /**
     * ScheduledAction and OnboardingClickListener page through this pager.
     */
    lateinit var viewPager: ViewPager
    lateinit var dotOne: View
    lateinit var dotTwo: View
    lateinit var dotThree: View
    lateinit var dotFour: View
    lateinit var backText: TextView
    lateinit var nextText: TextView
    lateinit var shimmerLayout: ShimmerFrameLayout
    lateinit var adContainer: RelativeLayout
}
