/*
 * One listener class serves several screens. kind picks the action and also decides which type
 * target must have, because the plain casts throw when the type does not match.
 */
package app.ui.deferred

import android.app.Activity
import android.app.Dialog
import android.view.View
import androidx.fragment.app.Fragment
import app.onboarding.AdPageFragment
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1

/**
 * Back and close buttons: 0 CloudUploadConfirmationActivity and 7 NewPermissionsActivity close
 * the screen, 5 LocalTransferActivity goes back, 3 closes a dialog (on TransferHelpFragment's
 * help dialog: leaves the connection screen), 11 the onboarding's ad page moves to the next page.
 */
class BackClickListener(
    val target: Any,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // A Dialog is closed only while it is showing, and a Fragment finishes its host
            // activity. A detached Fragment has no host, so nothing happens; any other target type
            // is ignored.
            3 -> when (target) {
                is Dialog -> if (target.isShowing) target.dismiss()
                // The help dialog of the connection screen: back leaves the screen.
                is Fragment -> target.activity?.finish()
            }

            5 -> (target as Activity).onBackPressed()

            // When the host is not an OnBoardingActivity1, the as? cast yields null and the click
            // does nothing.
            11 -> ((target as AdPageFragment).activity as? OnBoardingActivity1)?.nextPage()

            else -> (target as Activity).finish()
        }
    }
}
