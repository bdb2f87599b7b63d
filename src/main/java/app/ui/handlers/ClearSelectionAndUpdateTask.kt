/*
 * Drops the given entries from the shared cloneItems list under its lock, then updates the send
 * button label on the main thread, where views must be touched.
 */
package app.ui.handlers

import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("UNCHECKED_CAST")
suspend fun PhoneCloneActivity.clearSelectionAndUpdateTask(files: List<Any>) {
    synchronized(PhoneCloneActivity.cloneItems) {
        PhoneCloneActivity.cloneItems.removeAll(files.toList())
    }
    withContext(Dispatchers.Main) {
        binding.sendButton.text = if (PhoneCloneActivity.cloneItems.isEmpty()) "Send" else "Send (" + PhoneCloneActivity.cloneItems.size + ") Files"
    }
}
