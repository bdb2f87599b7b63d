/*
 * Groups a session's metadata, the isInternal flag, a key map paired atomically with a mark that
 * starts false, and an initially empty slot for one pending Runnable.
 */
package app.crashkeys

import app.crashmeta.SessionMetadata
import app.crashstore.KeyValueMap
import java.util.concurrent.atomic.AtomicMarkableReference
import java.util.concurrent.atomic.AtomicReference

/** Custom keys marked while not yet written, the pending write, and where they are written. */
class KeysMapSerializer(@JvmField val metadata: SessionMetadata, @JvmField val isInternal: Boolean) {
    @JvmField
    val keysReference = AtomicMarkableReference(KeyValueMap(), false)

    @JvmField
    val pendingTask = AtomicReference<Runnable?>()
}
