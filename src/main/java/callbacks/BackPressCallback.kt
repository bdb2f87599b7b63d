/*
 * Routes back presses by kind, casting target to the activity that kind expects; it is enabled at
 * construction, so it handles back at once.
 */
package callbacks

import android.content.Intent
import androidx.activity.OnBackPressedCallback
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.PhoneCloneSendReceive
import com.example.smartswitchaws.view.activities.locales.LanguageActivity

/**
 * Back on phone clone (kind 2): a user coming from onboarding goes on to Home, others just leave.
 * Back on the language screen (kind 3): at first start the flow goes on, otherwise it closes.
 */
class BackPressCallback(private val target: Any, private val kind: Int) : OnBackPressedCallback(true) {

    override fun handleOnBackPressed() {
        when (kind) {
            // Only kind 3 is tested; every other kind takes the phone-clone branch, so target must
            // then be a PhoneCloneSendReceive or the cast throws ClassCastException.
            3 -> {
                val activity = target as LanguageActivity
                // Exact string match; a null or different source closes the screen.
                if (activity.source == "start") {
                    activity.moveToNext()
                } else {
                    activity.finish()
                }
            }
            else -> {
                val activity = target as PhoneCloneSendReceive
                if (activity.userSource == "onBoarding") {
                    activity.startActivity(Intent(activity, HomeActivity::class.java))
                }
                // Runs on both paths; Home is started first when it is needed.
                activity.finish()
            }
        }
    }
}
