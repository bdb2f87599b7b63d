/*
 * Deletes a cloud file's storage key through Amplify, suspending until the success or failure
 * consumer resumes with a status string. Only on "success" does it remove the entry at position
 * from the gallery on the main thread. A failure is only logged by its consumer and leaves the
 * gallery unchanged.
 */
package app.ui.handlers

import android.util.Log
import app.transfer.ui.CloudFile
import com.amplifyframework.core.Amplify
import com.example.smartswitchaws.view.activities.GalleryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlin.coroutines.suspendCoroutine

/**
 * Deletes a cloud file.
 */
@Suppress("UNCHECKED_CAST")
suspend fun GalleryActivity.deleteCloudFileTask(
    item: CloudFile,
    files: ArrayList<Any>,
    position: Int
) {
    // suspendCoroutine turns Amplify's pair of callbacks into one suspending call, and each
    // consumer resumes it with its own string.
    val result = suspendCoroutine<String> { continuation ->
        Amplify.Storage.remove(
            item.key,
            RemoveSuccessConsumer(continuation),
            RemoveFailureConsumer(continuation)
        )
    }

    if (result == "success") {
        Log.d("delete", result)
        withContext(Dispatchers.Main) {
            updateGalleryTask(files, position, this@deleteCloudFileTask)

        }
    }
}

/** Drops the gallery entry at [position] and redraws the gallery from what is left: GalleryRemoveItemTask. */
@Suppress("UNCHECKED_CAST")
private suspend fun CoroutineScope.updateGalleryTask(files: ArrayList<Any>, position: Int, activity: GalleryActivity) =
    (GalleryRemoveItemTask(files as ArrayList<String>, position, activity, null) as suspend CoroutineScope.() -> Unit)(this)
