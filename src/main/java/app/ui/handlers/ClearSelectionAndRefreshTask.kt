/*
 * Removes the given entries from the shared cloneItems list while holding its lock, then switches
 * to the main thread to relabel the send button with the remaining count. With 5 items and 2 of
 * them in files, the label becomes "Send (3) Files"; an emptied list shows "Send".
 */
package app.ui.handlers

import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Clears selection then refresh UI.
 */
@Suppress("UNCHECKED_CAST")
suspend fun PhoneCloneActivity.clearSelectionAndRefreshTask(files: List<Any>) {
    synchronized(PhoneCloneActivity.cloneItems) {
        PhoneCloneActivity.cloneItems.removeAll(files.toList())
    }
    withContext(Dispatchers.Main) {
        binding.sendButton.text = if (PhoneCloneActivity.cloneItems.isEmpty()) "Send" else 
            "Send (" + PhoneCloneActivity.cloneItems.size + ") Files"
    }
}
