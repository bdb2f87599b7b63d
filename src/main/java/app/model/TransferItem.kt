package app.model

/**
 * A file queued for sending: name, path, MIME type and size; the list is saved as JSON under
 * "dataList".
 */
class TransferItem(
    val name: String,
    val path: String,
    val type: String?,
    val size: String?
)
