/*
 * Removes a batch of pending entries from the shared clone list while holding that list's lock,
 * then refreshes the send label on the main thread.
 */
package app.ui.handlers

import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ClearPendingItemsAction(
    private val pendingItems: List<String>,
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        // The lock is the list object itself, so any code that locks on it cannot see a
        // half-finished removal.
        synchronized(PhoneCloneActivity.cloneItems) {
            PhoneCloneActivity.cloneItems.removeAll(pendingItems.toList())
        }
        withContext(Dispatchers.Main) { activity.updateSendLabelTask() }
    }
}
