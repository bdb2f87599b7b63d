/*
 * Shares MediaStore queries between the picker scanners and the photo browser. scan fills a
 * PickerFragment's files from one query, using the fragment's own projection and sort order, then
 * switches to the main thread to render them through FileListUpdater. folders groups items by
 * bucket id with a count and a cover, and folderItems lists one bucket's paths; BrowserViewModel
 * calls both. The MIME arrays and mimeIn build the selection OtherScanner uses to exclude known
 * types.
 */
package app.browser

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.bucket.Bucket
import app.model.MediaItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The common body of the category scanners: fills fragment.files with the rows of one MediaStore
 * query (rows with no title or size are left out), then shows them on the main thread.
 */
internal object MediaStoreScan {

    /**
     * Archive MIME types that OtherScanner leaves out of its leftover category.
     */
    val archiveTypes = arrayOf(
        "application/zip",
        "application/x-zip-compressed",
        "application/vnd.rar",
        "application/x-rar-compressed",
        "application/x-7z-compressed",
        "application/x-tar",
        "application/gzip"
    )

    /**
     * Word, PowerPoint and Excel types in both legacy and Open XML forms, also left out by
     * OtherScanner.
     */
    val documentTypes = arrayOf(
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.ms-powerpoint",
        "application/vnd.openxmlformats-officedocument.presentationml.presentation",
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"
    )

    /**
     * The Files table of the external volume, which holds every file type rather than one media
     * kind.
     */
    fun filesUri(): Uri = MediaStore.Files.getContentUri("external")

    /** "mime_type IN (?, ?, …)" for count values. */
    fun mimeIn(count: Int): String =
        MediaStore.MediaColumns.MIME_TYPE + " IN (" + List(count) { "?" }.joinToString(", ") + ")"

    /**
     * files is cleared before querying, so a null context or a null cursor still ends with an
     * empty list and the empty notice.
     */
    suspend fun scan(fragment: PickerFragment, uri: Uri, selection: String?, args: Array<String>?) {
        fragment.files.clear()
        val context = fragment.context
        if (context != null) {
            // The fragment's projection must include DATA, SIZE, TITLE and MIME_TYPE, or
            // getColumnIndexOrThrow throws.
            context.contentResolver.query(uri, fragment.projection, selection, args, fragment.sortOrder)?.use { cursor ->
                val pathCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val titleCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)
                val mimeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
                while (cursor.moveToNext()) {
                    val path = cursor.getString(pathCol)
                    // The title only filters rows. The shown name comes from the path, so
                    // /sdcard/Download/a.pdf gives a.pdf.
                    if (path == null || cursor.getString(titleCol) == null || cursor.getString(sizeCol) == null) {
                        continue
                    }
                    fragment.files.add(
                        ContactItem(path.substringAfterLast('/'), path, cursor.getString(mimeCol), cursor.getString(sizeCol))
                    )
                }
            }
        }
        // files was filled on the calling thread, but view updates must run on Main, so this
        // suspends until the list is shown.
        withContext(Dispatchers.Main) {
            FileListUpdater(fragment).update()
        }
    }

    /** The folders of the media at uri, newest first: id, name, number of items and the newest item's path. */
    fun folders(context: Context, uri: Uri): List<Bucket> {
        // Insertion order follows the DATE_ADDED DESC rows, so folders come newest first and the
        // first row seen for a folder gives its cover.
        val found = LinkedHashMap<Int, Bucket>()
        val counts = HashMap<Int, Int>()
        val projection = arrayOf(
            MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.DATA
        )
        context.contentResolver.query(uri, projection, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")?.use { cursor ->
            val idCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_ID)
            val nameCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME)
            val pathCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            while (cursor.moveToNext()) {
                val path = cursor.getString(pathCol) ?: continue
                val id = cursor.getInt(idCol)
                // Example: rows for buckets 5, 9 and 5 give counts {5: 2, 9: 1} and order [5, 9].
                // Rows with no path are neither counted nor used as covers.
                counts[id] = (counts[id] ?: 0) + 1
                if (!found.containsKey(id)) {
                    found[id] = Bucket(id, cursor.getString(nameCol) ?: "", 0, path)
                }
            }
        }
        // Each Bucket is rebuilt with its total, because counts are complete only after the whole
        // cursor has been read.
        return found.values.map { Bucket(it.id, it.name, counts[it.id] ?: 0, it.cover) }
    }

    /** The items of folder id of the media at uri, newest first. */
    fun folderItems(context: Context, uri: Uri, id: Int): List<MediaItem> {
        val list = ArrayList<MediaItem>()
        context.contentResolver.query(
            uri, arrayOf(MediaStore.MediaColumns.DATA), MediaStore.MediaColumns.BUCKET_ID + " = ?", arrayOf(id.toString()),
            MediaStore.MediaColumns.DATE_ADDED + " DESC"
        )?.use { cursor ->
            val pathCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            while (cursor.moveToNext()) {
                cursor.getString(pathCol)?.let { list.add(MediaItem(it)) }
            }
        }
        return list
    }
}
