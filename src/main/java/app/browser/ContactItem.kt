/*
 * One picker row. isSelected is a mutable tick that FileRowAdapter flips on each tap.
 */
package app.browser

/**
 * A file row of the pickers: file name, absolute path, MIME type and size (bytes, as MediaStore
 * gives it). A folder row uses the folder's name and path.
 */
class ContactItem(
    val name: String,
    val path: String,
    val mime: String?,
    val size: String?
) {
    var isSelected: Boolean = false
}
