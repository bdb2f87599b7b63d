/*
 * Handles the options of the zip screen, with each listener bound to one index. Indexes 1, 2 and
 * any unknown value show an interstitial ad with a pair of ZipAdCallback codes (4/5, 2/3, 0/1); 2
 * and the default also log a click. Index 0 closes the dialog and restores the progress views, 3
 * requests storage access by platform version, 4 and 5 go back, 6 copies the zip key, and 7
 * switches to the restore progress layout and logs the backup start.
 */
package app.ui.handlers

import app.analytics.EventLogger
import ads.InterstitialManager
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Build
import android.os.Environment
import android.view.View
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.ZipActivity

internal class ZipOptionClickListener(
    private val activity: ZipActivity,
    private val index: Int,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (index) {
            0 -> {
                activity.dialog?.dismiss()
                // The comparison is on the exact text: only "100" hides the cancel button, and any
                // other text, including an empty one, shows it.
                if (activity.binding.progressText.text != "100") {
                    activity.binding.cancelButton.visibility = View.VISIBLE
                } else {
                    activity.binding.cancelButton.visibility = View.INVISIBLE
                }
                if (activity.binding.layoutNative.visibility != View.VISIBLE) {
                    activity.binding.layoutNative.visibility = View.VISIBLE
                }
            }
            1 -> {
                // The two ZipAdCallback objects carry different codes, 4 and 5, which the ad
                // manager receives as separate callbacks.
                InterstitialManager.showInterstitial(
                    activity,
                    InterstitialManager.interstitialAdKey,
                    true,
                    ZipAdCallback(activity, 4),
                    ZipAdCallback(activity, 5)
                )
            }
            2 -> {
                InterstitialManager.showInterstitial(
                    activity,
                    InterstitialManager.interstitialAdKey,
                    true,
                    ZipAdCallback(activity, 2),
                    ZipAdCallback(activity, 3)
                )
                EventLogger(activity, 23).logEvent(AnalyticsKeys.CLICK_DOWNLOAD_CANCEL, "true")
            }
            3 -> {
                // From API 30 on, broad file access needs the all-files manager permission,
                // requested through the activity's launcher; older versions ask for runtime read
                // and write storage permissions. In both cases nothing is requested when access is
                // already granted.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        PermissionUtils.requestManageAllFilesPermission(
                            activity,
                            activity.manageAllFilesPermissionLauncher
                        )
                    }
                } else {
                    if (!PermissionUtils.hasStoragePermission(activity)) {
                        // 100 is the request code, and the result comes back through the
                        // activity's permission result callback.
                        activity.requestPermissions(
                            arrayOf(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"
                            ), 100
                        )
                    }
                }
            }
            // Indexes 4 and 5 behave the same, both going back.
            4 -> {
                activity.onBackPressed()
            }
            5 -> {
                activity.onBackPressed()
            }
            6 -> {
                val key = activity.zipKey
                val clipboard: ClipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The label "key" only describes the clip; the text that gets pasted is the zip
                // key.
                val clip: ClipData = ClipData.newPlainText("key", key)
                clipboard.setPrimaryClip(clip)
                val string: String = activity.getString(R.string.key_copie1d)
                val i = R.drawable.done_icon
                PermissionUtils.showToast(activity, string, i)
            }
            7 -> {
                // The start layout is hidden before the progress layout is shown, so the two never
                // appear together.
                activity.binding.startLayout.visibility = View.GONE
                activity.binding.progressLayout.visibility = View.VISIBLE
                activity.binding.statusText.text = activity.getString(R.string.restoring_backup)
                EventLogger(activity, 23).logEvent(AnalyticsKeys.BACKUP_START, "true")
            }
            else -> {
                InterstitialManager.showInterstitial(
                    activity,
                    InterstitialManager.interstitialAdKey,
                    true,
                    ZipAdCallback(activity, 0),
                    ZipAdCallback(activity, 1)
                )
                EventLogger(activity, 23).logEvent(AnalyticsKeys.CLICK_DOWNLOAD_WIFI, "true")
            }
        }
    }
}
