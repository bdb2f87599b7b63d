/*
 * Runs the shared MediaStore file scan with text/plain as its only selection argument.
 */
package app.browser

/**
 * Lists the device's plain text files into the picker.
 */
class TextScanner(private val fragment: PickerFragment) {
    suspend fun scan() {
        MediaStoreScan.scan(fragment, MediaStoreScan.filesUri(), MediaStoreScan.mimeIn(1), arrayOf("text/plain"))
    }
}
