/*
 * Serves the start screen two ways: as an insets listener it pads the root view by the system
 * bars, and onReady records consent in the shared prefs and then hands over to proceedToMain on
 * the UI thread.
 */
package support

import android.content.Context
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.example.smartswitchaws.view.activities.StartActivity
import utils.AppUtils

/**
 * Start screen: pads for the system bars, and goes on once the consent step is over.
 */
class StartCallback(private val activity: StartActivity) : OnApplyWindowInsetsListener {

    /**
     * Consent step over: ads may be requested when the device is online and consent allows it.
     */
    fun onReady() {
        // Read once, so the saved flag and the online check below use the same answer.
        val canRequestAds = activity.googleMobileAdsConsentManager.canRequestAds
        if (canRequestAds) {
            // The flag is written only when ads may be requested; a refusal writes nothing and
            // leaves any earlier true value in place.
            activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("isConsented", true)
                .apply()
        }
        // Activity state and navigation are moved onto the UI thread, whatever thread onReady is
        // called on.
        activity.runOnUiThread {
            // Being offline or lacking consent both leave internetAvailable false.
            activity.internetAvailable = AppUtils.isNetworkAvailable(activity) && canRequestAds
            activity.proceedToMain()
        }
    }

    /**
     * Padding by all four system bar insets keeps content out from under the bars; the insets are
     * returned unconsumed so child views still receive them.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        // Light status bar appearance makes the status icons dark.
        WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = true
        return insets
    }
}
