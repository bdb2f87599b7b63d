package app.browser

import android.provider.MediaStore

/**
 * Lists the device's audio files (MediaStore.Audio) into the picker.
 */
class AudioScanner(private val fragment: PickerFragment) {
    suspend fun scan() {
        MediaStoreScan.scan(fragment, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, null, null)
    }
}
