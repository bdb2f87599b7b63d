package app.transfer.ui

/** A file of the cloud bucket, named by its storage key. */
data class CloudFile(val key: String)
