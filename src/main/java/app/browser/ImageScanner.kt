/*
 * Scans all MediaStore images with no selection and leaves row filtering and display to
 * MediaStoreScan.scan.
 */
package app.browser

import android.provider.MediaStore

/**
 * Lists the device's images (MediaStore.Images) into the picker.
 */
class ImageScanner(private val fragment: PickerFragment) {
    suspend fun scan() {
        MediaStoreScan.scan(fragment, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null, null)
    }
}
