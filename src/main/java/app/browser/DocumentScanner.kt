/*
 * Lists the device's office, text and PDF files for the picker. scan empties fragment.files and
 * runs one MediaStore query per MIME type. It appends a ContactItem for each usable row, then
 * hands the list to FileListUpdater on the main thread. Results come out grouped by MIME type in
 * the order of the array below, and each group follows fragment.sortOrder. Each pass parks its
 * cursor in fragment.cursor and closes it when the pass ends.
 */
package app.browser

import android.provider.MediaStore
import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.util.Date

class DocumentScanner(private val fragment: PickerFragment) {

    suspend fun scan() {
        fragment.files.clear()

        // Each entry gets its own query, so eight queries run, and each selection matches only
        // rows whose mime_type equals that one string.
        val supportedMimeTypes = arrayOf(
            "application/msword",
            "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation",
            "application/vnd.ms-excel",
            "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet",
            "text/plain",
            "application/pdf"
        )

        for (mimeType in supportedMimeTypes) {
            // Step 1: Query the Media Provider
            val selection = "mime_type IN ('${mimeType}')"
            val context = fragment.context
            // A detached fragment (no context) skips the pass, so the cursor the last pass closed
            // is not read again.
            if (context != null) {
                val contentResolver = context.getContentResolver()
                val cursor = if (contentResolver != null) {
                    contentResolver.query(
                        MediaStore.Files.getContentUri("external"),
                        fragment.projection,
                        selection,
                        null,
                        fragment.sortOrder
                    )
                } else {
                    null
                }

                // A missing resolver or a null query result throws NullPointerException here and
                // ends the whole scan.
                fragment.cursor = cursor!!
            } else continue

            // Step 2: Loop Through Results
            fragment.cursor.use { cursor ->
                val pathCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
                // getColumnIndexOrThrow throws IllegalArgumentException for a column absent from
                // fragment.projection, so the projection must include DATA, SIZE, TITLE,
                // DATE_ADDED and MIME_TYPE.
                val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                val titleCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)
                val dateAddedCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_ADDED)
                val mimeTypeCol = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)

                if (pathCol != -1 && sizeCol != -1 && titleCol != -1 && dateAddedCol != -1 && mimeTypeCol != -1) {
                    while (cursor.moveToNext()) {
                        val name = cursor.getString(titleCol)
                        if (name == null) {
                            continue
                        }

                        // Rows with a null title or a null size are dropped; the size stays a
                        // string and is passed on exactly as read.
                        if (cursor.getString(sizeCol) != null) {
                            val path = cursor.getString(pathCol)

                            Log.d("ImagePath", " = $path")
                            Log.d("ImagePath", " = ${cursor.getString(titleCol)}")
                            Log.d("ImagePath", " = ${cursor.getString(mimeTypeCol)}")

                            // Only logged: this removes every occurrence of "/" plus the title
                            // from the path, e.g. /a/b/notes with title notes gives /a/b.
                            val bucket = cursor.getString(pathCol).replace(
                                "/" + cursor.getString(titleCol),
                                ""
                            )
                            Log.d("ImagePath", "bucket = $bucket")

                            val timeStamp = cursor.getLong(dateAddedCol)
                                .toLong()
                            val calendar = Date(timeStamp)

                            // For /storage/emulated/0/Download/report.pdf the last slash is at
                            // index 28, so the name is report.pdf; a path with no slash gives -1,
                            // and the whole path is kept.
                            val unixIndex = path!!.lastIndexOf("/")

                            // File name: the part of the path after the last slash
                            val bucketName = path.substring(unixIndex + 1)
                            val mime = cursor.getString(mimeTypeCol)
                            fragment.files.add(
                                ContactItem(
                                    bucketName,
                                    path,
                                    mime,
                                    cursor.getString(sizeCol)
                                )
                            )
                        }
                    }
                }
            }
        }
        // The update runs once, after all types are read, and is moved to the main thread because
        // StorageClickListener launches scan on Dispatchers.IO.
        withContext(Dispatchers.Main) {
            FileListUpdater(fragment).update()
        }
    }
}
