package app.ui.handlers

import android.os.Build
import android.os.Environment
import android.view.View
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import app.events.EventLogger
import app.transfer.ui.AnalyticsKeys

class PhoneCloneCallbacks(val activity: PhoneCloneActivity) : S.t_2,
    f.b_2<f.a_2> {
    override fun g(
        rootLayout: View,
        insets: S.w0_2

    ): S.w0_2 = insets.apply {
        val bars = a.f(519)
        rootLayout.setPadding(bars.a, bars.b, bars.c, bars.d)

        val window = activity.window
        val viewController = x1.c_2(rootLayout)
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) S.z0_2(window, viewController) else if (sdkInt >= 30) S.y0_2(window, viewController) else S.x0_2(window, viewController)).J(true)
    }

    override fun b(result: f.a_2) {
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
