package history

import java.io.Serializable

/** A received file as kept in the "data_history_received_remote" book. */
data class ReceivedHistoryItem(val path: String?) : Serializable
