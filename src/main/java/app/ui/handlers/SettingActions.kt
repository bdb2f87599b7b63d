/*
 * Two settings actions. rateUs opens the app's store listing through the market scheme and falls
 * back to the web listing. shareApp sends the listing link as plain text through a chooser.
 */
package app.ui.handlers

import android.app.Activity
import android.content.Intent
import android.net.Uri

/** Settings rows that leave the app: rate it on the store, share its store link. */
object SettingActions {

    fun rateUs(activity: Activity) {
        // No store app may be installed; the web page of the listing is the fallback.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + activity.packageName)))
        } catch (_: Exception) {
            try {
                activity.startActivity(
                    Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + activity.packageName))
                )
            } catch (_: Exception) {
            }
        }
    }

    fun shareApp(activity: Activity) {
        val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
        val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
        // The chooser appears even when a default share target exists; the null argument leaves it
        // without a title.
        activity.startActivity(Intent.createChooser(share, null))
    }
}
