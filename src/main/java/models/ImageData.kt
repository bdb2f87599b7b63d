package models

import java.io.Serializable

/**
 * A received file for the history book "data_history_received_remote" (kept there as a
 * ReceivedHistoryItem): its path and where it came from.
 */
class ImageData(
    val path: String?,
    val label: String
) : Serializable
