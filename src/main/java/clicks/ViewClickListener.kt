/*
 * Ends the task's activities that share Home's affinity, after closing the dialog.
 */
package clicks

import android.app.Dialog
import android.view.View
import com.example.smartswitchaws.view.activities.HomeActivity

/**
 * Home exit dialog's exit action (kind 6): the dialog closes and the app leaves.
 */
class ViewClickListener(
    private val kind: Int,
    private val activity: HomeActivity,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Dismissing first keeps the dialog's window from outliving the activity.
        dialog.dismiss()
        activity.finishAffinity()
    }
}
