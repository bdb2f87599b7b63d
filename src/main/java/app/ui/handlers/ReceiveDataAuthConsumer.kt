/*
 * Amplify consumer for the auth-session fetch of ReceiveDataActivity. Kind 0 takes the session
 * and, when signed in, downloads the object stored under the key typed in tvKey into <key>.zip in
 * the app's downloads folder. On success it swaps to the success layout and unzips the archive
 * into the received folder with UnzipTask. A signed-out session goes to UI state 5, and a download
 * error goes to TaskRunnable 13. Any other kind logs the AuthException and shows state 5.
 */
package app.ui.handlers

import android.os.Environment
import android.util.Log
import android.view.View
import app.background.TaskRunnable
import app.transfer.p2p.FileTransfer
import app.transfer.ui.UnzipTask
import com.amplifyframework.auth.AuthException
import com.amplifyframework.auth.AuthSession
import com.amplifyframework.core.Amplify
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException
import com.amplifyframework.storage.options.StorageDownloadFileOptions
import com.example.smartswitchaws.view.activities.ReceiveDataActivity
import java.io.File

/**
 * Answers of the auth-session fetch in ReceiveDataActivity: 0 the session (signed in: download
 * the archive stored under the key and unzip it into the received folder), 1 the failure.
 */
class ReceiveDataAuthConsumer<T>(
    val activity: ReceiveDataActivity,
    val kind: Int,
) : Consumer<T> {

    override fun accept(value: T) {
        when (kind) {
            0 -> {
                // The cast depends on kind matching the callback slot this consumer was passed to;
                // a mismatched kind fails with ClassCastException.
                val session = value as AuthSession
                if (!session.isSignedIn) {
                    activity.runOnUiThread(ReceiveDataTextRunnable(activity, 5))
                    return
                }
                val key = activity.binding.tvKey.text.toString()
                val zipFile = File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "$key.zip")
                Amplify.Storage.downloadFile(
                    key, zipFile, StorageDownloadFileOptions.defaultInstance(),
                    DownloadCallback(1),
                    { _ -> activity.runOnUiThread { unzip(zipFile) } },
                    { error: StorageException -> activity.runOnUiThread(TaskRunnable(13, error, activity)) }
                )
            }

            else -> {
                Log.e("TAG", "fetchAuthSession failed", value as AuthException)
                activity.runOnUiThread(ReceiveDataTextRunnable(activity, 5))
            }
        }
    }

    private fun unzip(zipFile: File) {
        // The download may finish after the user has left; a finishing or destroyed activity gets
        // no layout change and no unzip.
        if (activity.isFinishing || activity.isDestroyed) return
        activity.binding.layoutReceive.visibility = View.GONE
        activity.binding.layoutSuccess.visibility = View.VISIBLE
        val targetDir = FileTransfer.receivedDir(activity)
        val task = UnzipTask()
        task.zipFile = zipFile
        task.targetDir = targetDir
        task.activity = activity
        task.execute()
    }
}
