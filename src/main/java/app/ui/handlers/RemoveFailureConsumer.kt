package app.ui.handlers

import android.util.Log
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException
import kotlin.coroutines.Continuation

/**
 * Logs remove failures.
 */
class RemoveFailureConsumer(private val continuation: Continuation<String>) : Consumer<StorageException> {
    /**
     * Logs the exception with its stack trace and resumes the suspended delete with "failure".
     */
    override fun accept(value: StorageException) {
        Log.e("MyAmplifyApp", "Remove failure", value)
        continuation.resumeWith(Result.success("failure"))
    }
}
