/*
 * Home callback that, on a true value, hides the second dialog view and empties and hides the
 * banner container.
 */
package utils

import android.view.View
import app.transfer.ui.StateChangeCallback
import com.example.smartswitchaws.view.activities.HomeActivity

/**
 * Premium state changes on Home (kind 1): once premium, the premium promotion and the banner go.
 */
class ObserverActivity(private val activity: HomeActivity, private val kind: Int) : StateChangeCallback {

    override fun invoke(value: Any?): Any? {
        // Only true triggers the change; false or null leaves the views alone, and a finishing
        // activity is skipped.
        if (value == true && !activity.isFinishing) {
            activity.dialog2.visibility = View.GONE
            activity.mainBinding.bannerContainer.removeAllViews()
            activity.mainBinding.bannerContainer.visibility = View.GONE
        }
        // Unit is returned because the callback's result type is Any?.
        return Unit
    }
}
