package app.analytics

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import com.google.firebase.analytics.FirebaseAnalytics

/**
 * Analytics events (kind 23) and flags (kind 24). Events go to Firebase Analytics with their value
 * as the "value" parameter; a flag is stored in "my_prefs" and set as a user property.
 */
class EventLogger(val context: Context, val value: Int) {

    val preferences: SharedPreferences
        get() = context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    fun logEvent(key: String, value: String) {
        val params = Bundle()
        params.putString("value", value)
        FirebaseAnalytics.getInstance(context).logEvent(key, params)
    }

    fun log(key: String, value: String) = logEvent(key, value)

    fun putValue(key: String, value: String) = logEvent(key, value)

    fun setFlag(key: String, flag: Boolean) {
        preferences.edit().putBoolean(key, flag).apply()
        FirebaseAnalytics.getInstance(context).setUserProperty(key, flag.toString())
    }

    fun logFlag(key: String, flag: Boolean) = setFlag(key, flag)

    fun putBoolean(key: String, flag: Boolean) = setFlag(key, flag)
}
