/*
 * Base fragment of the local history tab. Each time its view is built, it reloads the received and
 * sent Paper books into list and list2 and renders them with historyView. Row taps are forwarded
 * to CallbackAdapter.onHistoryClick as (position, section).
 */
package app.transfer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.transfer.callbacks.CallbackAdapter

/**
 * Local (Wi-Fi Direct) transfer history: list holds the received files, list2 the sent ones; a
 * tap opens the file through the callbacks CallbackAdapter.
 */
open class HistoryFragment : Fragment() {
    val list = ArrayList<Any>()
    val list2 = ArrayList<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clearing before refilling keeps the lists from doubling when the view is recreated, for
        // example on return from the back stack.
        list.clear()
        list.addAll(readHistory("data_history_received_local"))
        list2.clear()
        list2.addAll(readHistory("data_history_sent_local"))
        val listener = CallbackAdapter(this, 0)
        @Suppress("UNCHECKED_CAST")
        return historyView(
            requireContext(),
            listOf("Received" to list as List<HistoryItem>, "Sent" to list2 as List<HistoryItem>)
        ) { position, type -> listener.onHistoryClick(position, type) }
    }

    fun openFile(context: Context, uri: Uri, mime: String?) = openHistoryFile(context, uri, mime)
}
