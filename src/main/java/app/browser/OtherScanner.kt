/*
 * Builds one selection that keeps non-null MIME types outside the image, video and audio prefixes
 * and outside fifteen listed types, then runs the shared scan on the Files table.
 */
package app.browser

import android.provider.MediaStore

/**
 * Lists the device's files of no other category (not image, video, audio, PDF, text, archive or
 * office document) into the picker.
 */
class OtherScanner(private val fragment: PickerFragment) {
    suspend fun scan() {
        val known = MediaStoreScan.documentTypes + MediaStoreScan.archiveTypes + arrayOf("application/pdf", "text/plain")
        val selection = MediaStore.MediaColumns.MIME_TYPE + " IS NOT NULL AND " +
            MediaStore.MediaColumns.MIME_TYPE + " NOT LIKE ? AND " +
            MediaStore.MediaColumns.MIME_TYPE + " NOT LIKE ? AND " +
            MediaStore.MediaColumns.MIME_TYPE + " NOT LIKE ? AND NOT " + MediaStoreScan.mimeIn(known.size)
        // Argument order must match the placeholders: the three LIKE patterns fill the NOT LIKE
        // slots, then the known types fill the IN list, for 18 values in all.
        MediaStoreScan.scan(fragment, MediaStoreScan.filesUri(), selection, arrayOf("image/%", "video/%", "audio/%") + known)
    }
}
