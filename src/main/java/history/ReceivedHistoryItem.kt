package history

/** A received file as recorded in the Paper book "data_history_received_remote": one record with models.ImageData. */
typealias ReceivedHistoryItem = models.ImageData
