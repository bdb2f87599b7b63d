/*
 * Any kind other than 1 is treated as a failure. A value that is not a Throwable is logged with no
 * stack trace.
 */
package app.ui.handlers

import android.util.Log
import com.amplifyframework.core.Consumer

/** Storage download callbacks of GalleryDownloadTask: 1 progress, 2 failure. */
class DownloadCallback<T>(val kind: Int) : Consumer<T> {
    override fun accept(value: T) {
        when (kind) {
            1 -> Log.i("TAG", "download progress: $value")
            else -> Log.e("TAG", "download failed", value as? Throwable)
        }
    }
}
