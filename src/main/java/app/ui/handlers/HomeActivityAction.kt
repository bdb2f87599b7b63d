/*
 * A no-argument action whose kind picks one HomeActivity step. Several kinds share a step, and
 * returning Unit only satisfies FastClickAction's Any result.
 */
package app.ui.handlers

import android.content.Intent
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.SettingActivity
import utils.PrefsHelper

/**
 * Actions of HomeActivity handed to the settings card, the exit interstitial and the premium
 * dialogs: 2 settings, 6/8 exit dialog after or without the interstitial, 0/10 buy monthly,
 * 1/11 premium dialog closed, 3 first-time dialog closed.
 */
class HomeActivityAction(
    val activity: HomeActivity,
    val kind: Int,
) : FastClickAction {
    override fun invoke(): Any {
        when (kind) {
            2 -> {
                activity.startActivity(Intent(activity, SettingActivity::class.java))
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            }

            6, 8 -> activity.showAdDialog()

            0, 10 -> activity.loadPurchases()

            1, 11 -> {
                // This branch writes its flag true, while the else branch writes its first-time
                // flag false. Both branches then load the banner.
                PrefsHelper.putBoolean(activity, "premiuDialogShownKeyaaa", true)
                activity.loadBannerAd()
            }

            else -> {
                // Kind 3 and any other unlisted kind land here, clearing the first-time flag
                // before the banner loads.
                PrefsHelper.putBoolean(activity, "firstTimeOnHomeKeyaaaa", false)
                activity.loadBannerAd()
            }
        }
        return Unit
    }
}
