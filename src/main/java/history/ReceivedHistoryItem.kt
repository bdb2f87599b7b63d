package history

import java.io.Serializable

/** A received file as recorded in the Paper book "data_history_received_remote". */
open class ReceivedHistoryItem(var path: String? = null) : Serializable
