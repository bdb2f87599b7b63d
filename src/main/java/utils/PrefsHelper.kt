/*
 * Reads and writes values in one private SharedPreferences file, and checks whether the SIM's
 * network country is in AppUtils.countryList.
 */
package utils

import android.content.Context
import android.content.SharedPreferences
import android.telephony.TelephonyManager
import java.util.Locale

/**
 * The app's settings, all in the "my_prefs" file.
 */
object PrefsHelper {
    private const val PREFS_NAME = "my_prefs"

    @JvmStatic
    fun getPrefs(context: Context): SharedPreferences =
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    @JvmStatic
    fun getBoolean(context: Context, key: String, defaultValue: Boolean): Boolean =
        getPrefs(context).getBoolean(key, defaultValue)

    @JvmStatic
    fun putBoolean(context: Context, key: String, value: Boolean) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        getPrefs(context).edit().putBoolean(key, value).apply()
    }

    /**
     * A missing key and a stored null both give an empty string.
     */
    @JvmStatic
    fun getString(context: Context, key: String): String = getPrefs(context).getString(key, "") ?: ""

    @JvmStatic
    fun putString(context: Context, key: String, value: String?) {
        getPrefs(context).edit().putString(key, value).apply()
    }

    /**
     * Same as putString with the arguments in another order.
     */
    @JvmStatic
    fun saveString(key: String, value: String?, context: Context) = putString(context, key, value)

    /**
     * Number of app starts, kept under "open_count".
     */
    @JvmStatic
    fun getOpenCount(context: Context): Int = getPrefs(context).getInt("open_count", 0)

    /**
     * Returns the open count unchanged.
     */
    @JvmStatic
    fun getStatus(context: Context): Int = getOpenCount(context)

    /**
     * Whether the network country of the SIM is in AppUtils.countryList.
     */
    @JvmStatic
    fun isCountryListed(context: Context): Boolean {
        // No telephony service gives false; the ISO code is upper-cased to match the set, so "de"
        // becomes "DE".
        val tm = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager? ?: return false
        return AppUtils.countryList.contains(tm.networkCountryIso.uppercase(Locale.getDefault()))
    }
}
