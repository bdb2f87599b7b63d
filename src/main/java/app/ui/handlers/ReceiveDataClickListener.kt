/*
 * Click listener of ReceiveDataActivity whose kind picks the action. The actions are: dismiss the
 * exit dialog; dismiss it and finish; go back; ask for storage access; hide the success layout,
 * show the receive layout and restart the download; open ShowReceivedFilesActivity and finish; or
 * return to HomeActivity and finish. Kind 5, like any unlisted kind, simply finishes.
 */
package app.ui.handlers

import android.content.Intent
import android.os.Build
import android.view.View
import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.ReceiveDataActivity
import com.example.smartswitchaws.view.activities.ShowReceivedFilesActivity

/**
 * Clicks of ReceiveDataActivity: exit dialog 0 stay / 1 leave, 2 back, 3 allow storage access,
 * 4 retry the download, 5 close, 6 open the received files, 7 done.
 */
class ReceiveDataClickListener(
    val activity: ReceiveDataActivity,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (kind) {
            // The screen stays open; a null exitDialog makes this a no-op.
            0 -> activity.exitDialog?.dismiss()

            1 -> {
                activity.exitDialog?.dismiss()
                activity.finish()
            }

            2 -> activity.onBackPressed()

            3 -> {
                val launcher = activity.permissionLauncher
                // All-files access exists only from Android 11 (R). Older releases, or a missing
                // launcher, fall back to the storage runtime permission.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && launcher != null) {
                    PermissionUtils.requestManageAllFilesPermission(activity, launcher)
                } else {
                    PermissionUtils.requestStoragePermission(activity)
                }
            }

            4 -> {
                activity.binding.layoutSuccess.visibility = View.GONE
                activity.binding.layoutReceive.visibility = View.VISIBLE
                activity.startDownloading()
            }

            6 -> {
                activity.startActivity(
                    Intent(activity, ShowReceivedFilesActivity::class.java).putExtra("check", "true")
                        .putExtra("showType", "unzipped")
                )
                activity.finish()
            }

            7 -> {
                activity.startActivity(
                    Intent(activity, HomeActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                )
                activity.finish()
            }

            else -> activity.finish()
        }
    }
}
