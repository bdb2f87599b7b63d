package app.model

/** One file queued for a transfer: name, path, MIME type and size in bytes (as text). */
data class TransferItem(val name: String, val path: String, val type: String?, val size: String)
