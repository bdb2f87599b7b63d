/*
 * Pads the start screen by the system bar insets and asks for dark status bar icons. Separately,
 * onConsentGathered marks consent as gathered on the activity and lets it continue.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.example.smartswitchaws.view.activities.StartActivity

/**
 * Pads the start screen for the system bars and continues once consent is gathered.
 */
class StartInsetsListener(private val activity: StartActivity) : OnApplyWindowInsetsListener {
    fun onConsentGathered() {
        val consentManager = activity.googleMobileAdsConsentManager
        Log.e("TESTTAG", "isAvailable " + consentManager.consentInformation.isConsentFormAvailable)
        // Set before proceedAfterConsent runs, so the flag is already true during that call.
        activity.consentGathered = true
        activity.proceedAfterConsent()
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
        val window = activity.window
        val controller = WindowCompat.getInsetsController(window, view)
        // Dark icons on the status bar
        controller.isAppearanceLightStatusBars = true

        // Returning the insets unconsumed lets child views still receive them.
        return insets
    }
}
