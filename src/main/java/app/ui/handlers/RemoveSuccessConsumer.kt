/*
 * Completes the suspended Amplify remove started by deleteCloudFileTask, which checks the resumed
 * string to decide whether to update the gallery.
 */
package app.ui.handlers

import android.util.Log
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.result.StorageRemoveResult
import kotlin.coroutines.Continuation

/**
 * Resumes with "success" once a file is removed.
 */
class RemoveSuccessConsumer(private val continuation: Continuation<String>) :
    Consumer<StorageRemoveResult> {
    override fun accept(value: StorageRemoveResult) {
        Log.i("MyAmplifyApp", "Successfully removed: " + value.key)
        // A continuation may be resumed only once; resuming it a second time throws
        // IllegalStateException.
        continuation.resumeWith(Result.success("success"))
    }
}
