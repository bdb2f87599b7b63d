/*
 * Mirror of HistoryFragment for the remote books. Each view creation reloads
 * data_history_received_remote and data_history_sent_remote and shows them through historyView.
 * Taps are forwarded as (position, section) to the CallbackAdapter of the adapter package.
 */
package app.transfer

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.adapter.CallbackAdapter

/**
 * The "Remote Transfer" tab of HistoryScreen: files received from and sent to the cloud; a tap
 * opens the file through the adapter CallbackAdapter.
 */
class RemoteTransferFragment : Fragment() {
    val receivedItems = ArrayList<Any>()
    val sentItems = ArrayList<Any>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Clearing first keeps a recreated view from listing every entry twice. Section 0 is
        // received and 1 is sent, matching the order passed to historyView.
        receivedItems.clear()
        receivedItems.addAll(readHistory("data_history_received_remote"))
        sentItems.clear()
        sentItems.addAll(readHistory("data_history_sent_remote"))
        val listener = CallbackAdapter(this, 0)
        @Suppress("UNCHECKED_CAST")
        return historyView(
            requireContext(),
            listOf("Received" to receivedItems as List<HistoryItem>, "Sent" to sentItems as List<HistoryItem>)
        ) { position, type -> listener.onHistoryClick(position, type) }
    }

    fun openFile(context: Context, uri: Uri, mime: String?) = openHistoryFile(context, uri, mime)
}
