/*
 * Wraps one history file path; filePath returns the same string as path.
 */
package app.transfer

/** One sent or received file of the transfer history. */
data class HistoryItem(val path: String) {
    val filePath: String get() = path
}
