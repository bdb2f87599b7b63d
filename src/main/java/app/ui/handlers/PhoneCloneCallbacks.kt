/*
 * Handles two PhoneCloneActivity callbacks. System-bar insets pad the root view and switch the
 * status bar to dark icons. The result of the storage permission screen either brings the screen
 * up to its loaded state or re-enables the start button.
 */
package app.ui.handlers

import android.os.Build
import android.os.Environment
import android.view.View
import androidx.activity.result.*
import androidx.core.view.*
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import app.analytics.EventLogger
import app.transfer.ui.AnalyticsKeys

class PhoneCloneCallbacks(val activity: PhoneCloneActivity) : OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {
    override fun onApplyWindowInsets(
        rootLayout: View,
        insets: WindowInsetsCompat

    ): WindowInsetsCompat = insets.apply {
        val bars = getInsets(WindowInsetsCompat.Type.systemBars())
        rootLayout.setPadding(bars.left, bars.top, bars.right, bars.bottom)

        val window = activity.window
        val viewController = WindowInsetsControllerCompat(window, rootLayout)
        val sdkInt = Build.VERSION.SDK_INT
        viewController.isAppearanceLightStatusBars = true
    }

    override fun onActivityResult(result: ActivityResult) {
        // Below API 30 the result is ignored. On 30 and up only all-files access counts, and on
        // grant the ad, UI state, shimmers and ViewModel observers are set up in this order before
        // the grant is logged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Environment.isExternalStorageManager()) {
                activity.loadBannerAd()
                activity.updateUiState()
                activity.stopShimmers()
                activity.observeViewModel()
                EventLogger(activity, 23).logEvent(AnalyticsKeys.PHONE_CLONE_STORAGE_GRANTED,"true ")
                return
            }
            activity.enableStartButton()
        }
    }

}
