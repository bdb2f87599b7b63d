/*
 * Coroutine body behind PhoneCloneActivity's send action. On the main thread it gathers the file
 * of every checked category, each contact file from the view model and every installed APK. Off
 * the main thread it keeps only files that exist and rebuilds the shared cloneItems and the
 * activity's selectedPaths. It then writes the JSON queue to the dataList preference and one
 * history entry per file. Finally it runs PhoneCloneSelectionAction kind 2 on the main thread.
 * When nothing exists to send, it only shows a toast.
 */
package app.ui.handlers

import android.content.Context
import android.widget.Toast
import app.transfer.HistoryItem
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Start of a phone clone: the files of the checked categories become cloneItems and the send
 * queue ("dataList", as the pickers save it), are recorded in the local sent history, and the
 * send action (PhoneCloneSelectionAction 2) opens the connection screen for the sender.
 */
class PhoneCloneHistoryCoroutine(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    /** The screen's call form, which also passes a completion continuation; launch does not need one. */
    constructor(activity: PhoneCloneActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val files = ArrayList<Pair<File, String>>()
        // Check states live in views, so they are read on the main thread.
        withContext(Dispatchers.Main) {
            val binding = activity.binding
            if (binding.messageCheck.isSelected) files.add(phoneCloneFile(activity, "messages") to "messages")
            if (binding.simContactsCheck.isSelected) files.add(phoneCloneFile(activity, "sim_contacts") to "sim_contacts")
            if (binding.callLogCheck.isSelected) files.add(phoneCloneFile(activity, "call_logs") to "call_logs")
            if (binding.alarmCheck.isSelected) files.add(phoneCloneFile(activity, "alarms") to "alarms")
            if (binding.contactsCheck.isSelected) {
                // The copy is taken under the list's own lock, so iterating it does not race with
                // writers that synchronize on the same list.
                val contacts = synchronized(activity.viewModel.contacts) { ArrayList(activity.viewModel.contacts) }
                for (contact in contacts) files.add(File(contact.path) to "contacts")
            }
            if (binding.appCheck.isSelected) {
                for (apk in LoadAppsTask.installedApks(activity)) files.add(apk to "apps")
            }
        }
        // A category never loaded has no file yet and is dropped here. For example, if messages
        // and alarms are checked but only messages was loaded, one entry is left.
        val existing = files.filter { it.first.isFile }
        if (existing.isEmpty()) {
            withContext(Dispatchers.Main) {
                Toast.makeText(activity, "Select item", Toast.LENGTH_SHORT).show()
            }
            return
        }

        val queue = JSONArray()
        val history = Paper.book("data_history_sent_local")
        // cloneItems is static; the lock keeps other code that synchronizes on it from seeing it
        // half rebuilt.
        synchronized(PhoneCloneActivity.cloneItems) {
            PhoneCloneActivity.cloneItems.clear()
            activity.selectedPaths.clear()
            for ((file, type) in existing) {
                PhoneCloneActivity.cloneItems.add(file.absolutePath)
                activity.selectedPaths.add(file.absolutePath)
                queue.put(
                    JSONObject().put("name", file.name).put("path", file.absolutePath)
                        .put("type", type).put("size", file.length())
                )
                // The key is the path's hash, so sending the same path again overwrites its
                // history entry instead of adding another.
                history.write(file.absolutePath.hashCode().toString(), HistoryItem(file.absolutePath))
            }
        }
        activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putString("dataList", queue.toString()).apply()

        withContext(Dispatchers.Main) {
            PhoneCloneSelectionAction(activity, 2).invoke()
        }
    }
}
