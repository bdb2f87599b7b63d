package app.browser

import android.net.Uri
import android.provider.MediaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The common body of the category scanners: fills fragment.files with the rows of one MediaStore
 * query (rows with no title or size are left out), then shows them on the main thread.
 */
internal object MediaStoreScan {

    val archiveTypes = arrayOf(
        "application/zip",
        "application/x-zip-compressed",
        "application/vnd.rar",
        "application/x-rar-compressed",
        "application/x-7z-compressed",
        "application/x-tar",
        "application/gzip"
    )

    val documentTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )

    fun filesUri(): Uri = MediaStore.Files.getContentUri("external")

    /** "mime_type IN (?, ?, …)" for count values. */
    fun mimeIn(count: Int): String =
        MediaStore.MediaColumns.MIME_TYPE + " IN (" + List(count) { "?" }.joinToString(", ") + ")"

    suspend fun scan(fragment: PickerFragment, uri: Uri, selection: String?, args: Array<String>?) {
        fragment.files.clear()
        val context = fragment.context
        if (context != null) {
            context.contentResolver.query(uri, fragment.projection, selection, args, fragment.sortOrder)?.use { cursor ->
                val pathCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val titleCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)
                val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                while (cursor.moveToNext()) {
                    val path = cursor.getString(pathCol)
                    if (path == null || cursor.getString(titleCol) == null || cursor.getString(sizeCol) == null) {
                        continue
                    }
                    fragment.files.add(
                        ContactItem(path.substringAfterLast('/'), path, cursor.getString(mimeCol), cursor.getString(sizeCol))
                    )
                }
            }
        }
        withContext(Dispatchers.Main) {
            FileListUpdater(fragment).update()
        }
    }
}
