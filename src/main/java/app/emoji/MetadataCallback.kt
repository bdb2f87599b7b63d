/*
 * Subclasses get either the loaded repo or the failure, whose Throwable may be null; beginSection
 * wraps android.os.Trace.
 */
package app.emoji

import android.os.Trace
import app.shared.EmojiMetadataRepo

/** Told when the emoji metadata has loaded or failed to. */
abstract class MetadataCallback {
    abstract fun onLoaded(metadataRepo: EmojiMetadataRepo)

    abstract fun onFailed(throwable: Throwable?)

    companion object {
        /** Opens a trace section; the caller closes it with Trace.endSection(). */
        @JvmStatic
        fun beginSection(name: String) = Trace.beginSection(name)
    }
}
