/*
 * ViewPager adapter that builds each page's view in code, a centred vertical column of image,
 * title and description, and adds it to the pager container; the view itself serves as the page
 * key.
 */
package utils

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.example.smartswitchaws.view.activities.OnboardingActivity
import screens.OnboardingPage

/**
 * Onboarding pages: each shows its picture, title and description.
 */
class OnboardingPagerAdapter(
    private val pages: List<OnboardingPage>,
    private val context: Context,
    private val activity: OnboardingActivity
) : PagerAdapter() {

    override fun getCount(): Int = pages.size

    /**
     * instantiateItem returns the layout itself as the page object, so identity comparison is
     * enough to match a view to its page.
     */
    override fun isViewFromObject(view: View, item: Any): Boolean = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val page = pages[position]
        // Sizes are given in dp and multiplied by density; at density 2.0 the 24 dp padding
        // becomes 48 px and the image height 480 px.
        val density = context.resources.displayMetrics.density
        val padding = (24 * density).toInt()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.gravity = Gravity.CENTER
        layout.setPadding(padding, padding, padding, padding)
        val image = ImageView(context)
        image.setImageResource(page.image)
        image.adjustViewBounds = true
        // A fixed height with wrap width and adjustViewBounds keeps the picture's aspect ratio
        // inside a 240 dp tall box.
        layout.addView(image, LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, (240 * density).toInt()))
        val title = TextView(context)
        title.text = page.title
        title.textSize = 22f
        title.gravity = Gravity.CENTER
        // The title gets full padding above and half below, so it sits further from the image than
        // from the description.
        title.setPadding(0, padding, 0, padding / 2)
        layout.addView(title)
        val description = TextView(context)
        description.text = page.description
        description.textSize = 15f
        description.gravity = Gravity.CENTER
        layout.addView(description)
        // The pager expects instantiateItem to add the page view to the container itself.
        container.addView(layout)
        return layout
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // Removes the view added by instantiateItem; item is always that LinearLayout.
        container.removeView(item as View)
    }
}
