package app.browser

import android.provider.MediaStore

/**
 * Lists the device's videos (MediaStore.Video) into the picker.
 */
class VideoScanner(private val fragment: PickerFragment) {
    suspend fun scan() {
        MediaStoreScan.scan(fragment, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, null, null)
    }
}
