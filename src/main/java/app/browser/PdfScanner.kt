/*
 * Runs the shared MediaStore file scan with application/pdf as its only selection argument.
 */
package app.browser

/**
 * Lists the device's PDF files into the picker.
 */
class PdfScanner(private val fragment: PickerFragment) {
    suspend fun scan() {
        MediaStoreScan.scan(fragment, MediaStoreScan.filesUri(), MediaStoreScan.mimeIn(1), arrayOf("application/pdf"))
    }
}
