package app.browser

/**
 * Lists the device's archives (zip, rar, 7z, tar, gzip) into the picker.
 */
class ArchiveScanner(private val fragment: PickerFragment) {
    suspend fun scan() {
        MediaStoreScan.scan(
            fragment,
            MediaStoreScan.filesUri(),
            MediaStoreScan.mimeIn(MediaStoreScan.archiveTypes.size),
            MediaStoreScan.archiveTypes
        )
    }
}
