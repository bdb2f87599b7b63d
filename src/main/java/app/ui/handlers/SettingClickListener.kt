/*
 * Routes a click on a settings item by the action code fixed at construction. Codes 0, 1 and 3
 * open in-app screens, 2 goes back, 4, 6 and 7 delegate to SettingActions, and 5 and 8 open web
 * links. Every other code opens the language screen, and codes 1 and 8 log an analytics event
 * before acting.
 */
package app.ui.handlers

import app.analytics.EventLogger
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HelpActivity
import com.example.smartswitchaws.view.activities.HistoryScreen
import com.example.smartswitchaws.view.activities.NewYearSaleActivity
import com.example.smartswitchaws.view.activities.SettingActivity
import com.example.smartswitchaws.view.activities.locales.LanguageActivity

/**
 * Handles clicks on the settings screen; [action] selects the item.
 */
class SettingClickListener(private val activity: SettingActivity, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View) {
        if (action==0){
            activity.startActivity(Intent(activity, NewYearSaleActivity::class.java))
            // Called right after startActivity so the new screen slides in from the right instead
            // of using the default transition.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }else if (action==1) {
            EventLogger(activity, 23).logEvent("Setting_help_center_v_89", "true")
            activity.startActivity(Intent(activity, HelpActivity::class.java))
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }else if (action==2) {
            activity.onBackPressed()
            // Applies the same slide animation to the screen change caused by going back.
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
        }else if (action==3) {
            // Here the animation travels in the options bundle passed with the intent rather than
            // through overridePendingTransition.
            val options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left)
            activity.startActivity(Intent(activity, HistoryScreen::class.java)
                .putExtra("navigation", "DataTransfer"), options.toBundle())

        }else if (action==4){
            SettingActions.rateUs(activity)
        }else if(action==5){
            // ACTION_VIEW throws when no app can handle the link, and catching any Exception keeps
            // the click from crashing the settings screen.
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse("https://policy.example/home"))
                activity.startActivity(intent)
            } catch (e: Exception) {
                // No app can open the link
            }
        }
        else if(action==6){
            SettingActions.shareApp(activity)
        }
        else if(action==7){
            // Codes 6 and 7 lead to the same action.
            SettingActions.shareApp(activity)
        }
        else if(action==8){
            EventLogger(activity, 23).logEvent("Setting_watch_tutorial_v_89", "true")

            try {
                val foregroundIntent =
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://tutorial.example/watch"))
                activity.startActivity(foregroundIntent)
            } catch (e: java.lang.Exception) {
                // No app can open the link
            }
        }
        else{
            // Reached for any code outside 0 to 8, for example 9 or -1, and starts the language
            // screen in a new task.
            activity.startActivity(Intent(activity, LanguageActivity::class.java).putExtra("from", "settings").addFlags( Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }
}
