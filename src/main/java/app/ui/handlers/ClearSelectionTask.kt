/*
 * Removes the given entries from the shared cloneItems list under its lock, then calls job with
 * this activity on the main thread.
 */
package app.ui.handlers

import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears send selection.
 */
@Suppress("UNCHECKED_CAST")
suspend fun PhoneCloneActivity.clearSelectionTask(files: List<Any>) {
    synchronized(PhoneCloneActivity.cloneItems) {
        PhoneCloneActivity.cloneItems.removeAll(files.toList())
    }
    withContext(Dispatchers.Main) {
        job(this@clearSelectionTask)
    }
}
