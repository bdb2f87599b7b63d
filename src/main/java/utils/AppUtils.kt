/*
 * Groups stateless device helpers with two shared values: a premium LiveData and a country set
 * that PrefsHelper.isCountryListed reads.
 */
package utils

import android.app.Activity
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.lifecycle.MutableLiveData

object AppUtils {

    /**
     * The one premium state of the process: true while the user has a subscription or a reward.
     */
    @JvmField
    val premiumState = MutableLiveData<Boolean>()

    /**
     * ISO codes of the countries where the consent rules apply (EEA, United Kingdom, Switzerland).
     */
    @JvmField
    val countryList: Collection<String> = setOf(
        "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IS", "IE",
        "IT", "LV", "LI", "LT", "LU", "MT", "NL", "NO", "PL", "PT", "RO", "SK", "SI", "ES", "SE",
        "GB", "CH"
    )

    /**
     * A package with no version name gives an empty string instead of null.
     */
    @JvmStatic
    fun getVersionName(context: Context): String =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""

    /**
     * True only when the active network reports the INTERNET capability; a missing connectivity
     * service or no active network gives false. The capability means the network claims internet
     * access, not that it has been validated.
     */
    @JvmStatic
    fun isNetworkAvailable(context: Context): Boolean {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager? ?: return false
        val capabilities = cm.getNetworkCapabilities(cm.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    }

    /**
     * Colours the status and navigation bars; lightIcons makes their icons dark for light bars.
     */
    @JvmStatic
    fun setSystemBarColors(activity: Activity, statusColor: Int, navigationColor: Int, lightIcons: Boolean) {
        val window = activity.window
        // Both colour arguments are resource ids resolved through ContextCompat, not ARGB values.
        window.statusBarColor = ContextCompat.getColor(activity, statusColor)
        window.navigationBarColor = ContextCompat.getColor(activity, navigationColor)
        // One flag drives both bars, so status and navigation icons are always dark or light
        // together.
        val controller = WindowInsetsControllerCompat(window, window.decorView)
        controller.isAppearanceLightStatusBars = lightIcons
        controller.isAppearanceLightNavigationBars = lightIcons
    }
}
