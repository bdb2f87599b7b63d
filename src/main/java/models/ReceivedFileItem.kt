package models

/** A row of the received files list: file name, size as text, absolute path. */
data class ReceivedFileItem(val name: String, val size: String, val path: String)
