/*
 * Wraps the UMP ConsentInformation of the application context in one lazily created shared
 * instance. requestConsent refreshes the consent state and, on success, loads and shows the form
 * only when UMP says one is required. Failures from either step are only logged. canRequestAds
 * reads the live state on every access.
 */
package consent

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.ump.ConsentInformation
import com.google.android.ump.ConsentRequestParameters
import com.google.android.ump.UserMessagingPlatform

/**
 * The app's single access to the consent (UMP) state.
 */
class GoogleMobileAdsConsentManager(context: Context) {

    val consentInformation: ConsentInformation =
        UserMessagingPlatform.getConsentInformation(context.applicationContext)

    val canRequestAds: Boolean
        get() = consentInformation.canRequestAds()

    /**
     * Asks for the current consent state and shows the consent form when one is required.
     */
    fun requestConsent(activity: Activity) {
        val params = ConsentRequestParameters.Builder().build()
        consentInformation.requestConsentInfoUpdate(
            activity,
            params,
            {
                UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
                    if (formError != null) {
                        Log.w(TAG, "consent form: " + formError.errorCode + " " + formError.message)
                    }
                }
            },
            { requestError ->
                Log.w(TAG, "consent info: " + requestError.errorCode + " " + requestError.message)
            }
        )
    }

    /**
     * The same call as requestConsent under another name.
     */
    fun initialize(activity: Activity) = requestConsent(activity)

    companion object {
        private const val TAG = "ConsentManager"

        lateinit var instance: GoogleMobileAdsConsentManager

        @JvmStatic
        fun getInstance(context: Context): GoogleMobileAdsConsentManager {
            // The lock makes the first creation happen once even with concurrent callers; contexts
            // passed later are ignored.
            synchronized(this) {
                if (!this::instance.isInitialized) {
                    instance = GoogleMobileAdsConsentManager(context)
                }
                return instance
            }
        }

        @JvmName("currentInstance")
        fun getInstance(): GoogleMobileAdsConsentManager = instance
    }
}
