package app.ui.handlers

import android.util.Log
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.StorageException

/**
 * Logs remove failures.
 */
object RemoveFailureConsumer : Consumer<StorageException> {
    /**
     * Logs the exception with its stack trace; nothing else is done.
     */
    override fun accept(value: StorageException) {
        Log.e("MyAmplifyApp", "Remove failure", value)
    }
}
