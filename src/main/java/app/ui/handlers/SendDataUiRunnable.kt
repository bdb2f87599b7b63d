/*
 * Any kind other than 10 takes the send path. Queued items come from the shared
 * PermissionUtils.selectedItems and are stored in my_prefs, the same preference file the
 * phone-clone flow writes.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.webkit.MimeTypeMap
import android.widget.Toast
import app.browser.ContactItem
import app.model.MediaItem
import app.model.TransferItem
import app.transfer.ui.PermissionUtils
import app.util.JsonConverter
import com.example.smartswitchaws.view.activities.ActivitySelectConnection
import com.example.smartswitchaws.view.activities.SendDataActivity
import java.io.File

/**
 * UI step of SendDataSuspendTask. Kind 10: nothing is selected, so there is nothing to send; kind 1:
 * the selected files are queued under "dataList" and the connection screen opens as the sender.
 */
class SendDataUiRunnable(
    val activity: SendDataActivity,
    val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 10) {
            Toast.makeText(activity, "Select item", Toast.LENGTH_SHORT).show()
            activity.finish()
            return
        }
        val queue = PermissionUtils.selectedItems.map { item ->
            val file = File((item as? File)?.path ?: (item as? MediaItem)?.path ?: (item as? ContactItem)?.path ?: item.toString())
            // The MIME type comes from the lowercased extension and is null when the extension is
            // unknown or missing. For example, photo.JPG gives image/jpeg.
            val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase())
            TransferItem(file.name, file.path, mime, file.length().toString())
        }
        activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putString("dataList", JsonConverter().toJson(queue)).apply()
        activity.startActivity(Intent(activity, ActivitySelectConnection::class.java).putExtra("user", "sender"))
        activity.finish()
    }
}
