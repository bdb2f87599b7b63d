package models

/**
 * A row of the received-files list: file name, readable size and path.
 */
class ReceivedFileItem(
    val name: String,
    val size: String,
    val path: String
)
