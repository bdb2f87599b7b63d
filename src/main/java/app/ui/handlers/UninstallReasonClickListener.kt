/*
 * Records which uninstall reason the user picked, using the index fixed at construction, and has
 * the activity show that reason's checkbox as checked.
 */
package app.ui.handlers

import android.view.View
import com.example.smartswitchaws.view.activities.UninstallActivity
import app.databinding.UninstallBinding

internal class UninstallReasonClickListener(
    private val activity: UninstallActivity,
    private val reasonViews: UninstallBinding,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            // Each branch sets the reason before showing its check, so selectedReason already
            // matches when showReasonChecked runs.
            0 -> {
                activity.selectedReason = "Too_Many_Ads"
                activity.showReasonChecked(reasonViews.checkAds)
            }
            1 -> {
                activity.selectedReason = "No_Feature"
                activity.showReasonChecked(reasonViews.checkFeature)
            }
            2 -> {
                activity.selectedReason = "No_Need"
                activity.showReasonChecked(reasonViews.checkNoNeed)
            }
            else -> {
                activity.selectedReason = "Too_Slow_App"
                activity.showReasonChecked(reasonViews.checkTooSlow)
            }
        }
    }
}
