package models

import java.io.Serializable

/**
 * A received file in the history book "data_history_received_remote": its path and where it came
 * from.
 */
class ImageData(
    val path: String?,
    val label: String
) : Serializable
