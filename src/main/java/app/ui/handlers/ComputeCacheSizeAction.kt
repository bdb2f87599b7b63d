/*
 * Adds up the on-disk sizes of the view model's contacts into totalSize, then posts the next clone
 * step to the main looper. It posts code 2 each time the temporary contact list emits, or code 1
 * at once when there are no contacts.
 */
package app.ui.handlers

import android.os.Handler
import android.os.Looper
import android.util.Log
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import java.io.File

internal class ComputeCacheSizeAction(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        val cacheDir = activity.viewModel

        // Resetting first keeps a repeat run from adding onto an earlier total.
        cacheDir.totalSize = 0L
        // An exception stops the loop and keeps the partial sum so far; File.length itself returns
        // 0 for a missing file instead of throwing.
        try {
            for (contact in cacheDir.contacts) {
                val file = File(contact.path)
                cacheDir.totalSize += file.length()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        if (cacheDir.contacts.isNotEmpty()) {
            Log.e("TESTTAG", "contacts ${activity.selectedPaths.size}")

            // The observer is bound to the activity's lifecycle and runs on every emission, so
            // each update posts another task.
            cacheDir.contactListTemp.observe(activity) {
                activity.isContacts = true
                Log.e("TESTTAG", "executor:5 scrollview visible")
                Handler(Looper.getMainLooper()).post(DeferredPhoneCloneTask(activity, 2))
            }
        } else {
            Log.e("TESTTAG", "contacts5: ${activity.selectedPaths.size}")
            Handler(Looper.getMainLooper()).post(DeferredPhoneCloneTask(activity, 1))
        }
    }
}
