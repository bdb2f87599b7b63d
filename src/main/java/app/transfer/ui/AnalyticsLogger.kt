/*
 * Thin wrappers over Firebase Analytics; logScreen reports a screen_view whose screen name and
 * class are the same given string.
 */
package app.transfer.ui

import android.content.Context
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * One-off analytics events without a value, and screen views.
 */
object AnalyticsLogger {

    @JvmStatic
    fun logEvent(context: Context, name: String) {
        // The empty Bundle logs the event name with no parameters.
        FirebaseAnalytics.getInstance(context).logEvent(name, Bundle())
    }

    @JvmStatic
    fun logScreen(context: Context, screenName: String) {
        val params = Bundle()
        params.putString("screen_name", screenName)
        params.putString("screen_class", screenName)
        FirebaseAnalytics.getInstance(context).logEvent("screen_view", params)
    }
}
