/*
 * One click listener for the consent screen whose behaviour is fixed by action: 0 opens the
 * privacy dialog, 1 moves on to onboarding, and any other value closes the privacy dialog.
 */
package app.ui.handlers

import android.app.ActivityOptions
import android.content.Intent
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.ConsentScreen
import com.example.smartswitchaws.view.activities.OnboardingActivity

class ConsentClickListener(val screen: ConsentScreen, val action: Int): View.OnClickListener{

    override fun onClick(view: View?) {
        when (action) {

            0 -> {

                screen.showPrivacyDialog()

            }
            1 -> {
                val options = ActivityOptionsCompat.makeCustomAnimation(
                    screen,
                    R.anim.slide_in_right,
                    R.anim.slide_out_left
                )
                screen.startActivity(
                    Intent(screen, OnboardingActivity::class.java),
                    options.toBundle()
                )
                // The screen's dialog is dismissed before finish() so no window outlives the
                // activity, and finishing keeps back from returning to the consent screen.
                screen.dialog.dismiss()
                screen.finish()
            }
            else -> {
                screen.dialogPrivacy.dismiss()
            }
        }

    }

}
