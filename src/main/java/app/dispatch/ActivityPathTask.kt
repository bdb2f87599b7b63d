/*
 * Runs the upload as a Runnable: it fixes the storage key, hands the file to Amplify Storage, and
 * reports success or failure back to ZipActivity on its UI thread.
 */
package app.dispatch

import android.util.Log
import app.ui.handlers.ZipActivityRunnable
import app.ui.handlers.ZipOptionClickListener
import com.amplifyframework.core.Amplify
import com.example.smartswitchaws.view.activities.ZipActivity
import java.io.File

/**
 * Uploads the zip at filePath to cloud storage under the zip's key (kind 3); the screen shows
 * "uploaded" with the key (a tap copies it) or the upload failure.
 */
class ActivityPathTask(
    private val kind: Int,
    private val activity: ZipActivity,
    private val filePath: String
) : Runnable {

    override fun run() {
        val file = File(filePath)
        // A key set earlier is kept; an empty one becomes the file name, so /x/backup.zip uploads
        // as backup.zip.
        if (activity.zipKey.isEmpty()) {
            activity.zipKey = file.name
        }
        Amplify.Storage.uploadFile(
            activity.zipKey,
            file,
            { result ->
                Log.d("TAG", "onFileUploadSuccess: " + result.key)
                // Both posts run on the main thread in order, so the key text and its copy-on-tap
                // listener are set after the kind 3 step.
                activity.runOnUiThread(ZipActivityRunnable(activity, 3))
                activity.runOnUiThread {
                    activity.binding.progressText.text = activity.zipKey
                    activity.binding.progressText.setOnClickListener(ZipOptionClickListener(activity, 6))
                }
            },
            { error ->
                Log.e("TAG", "onFileUploadFailure: " + error.message)
                // On failure only the kind 2 step runs, and zipKey keeps its value.
                activity.runOnUiThread(ZipActivityRunnable(activity, 2))
            }
        )
    }
}
