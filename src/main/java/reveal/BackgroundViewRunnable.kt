/*
 * Fades in the exit dialog's header, cancel icon and extra text in that order; it touches views,
 * so it must run on the main thread.
 */
package reveal

import android.widget.ImageView
import android.widget.TextView
import com.example.smartswitchaws.view.activities.HomeActivity

/**
 * Exit dialog: its actions fade in after the wait (kind 1).
 */
class BackgroundViewRunnable(
    private val activity: HomeActivity,
    private val headerText: TextView,
    private val cancel: ImageView,
    private val extraText: TextView,
    private val kind: Int
) : Runnable {

    override fun run() {
        HomeActivity.fadeInView(activity, headerText)
        HomeActivity.fadeInView(activity, cancel)
        HomeActivity.fadeInView(activity, extraText)
    }
}
