/*
 * Queries MediaStore's external files table for the two PowerPoint MIME types, newest added first,
 * and turns each row into a ContactItem of name, path, MIME type and size.
 */
package app.media

import android.content.Context
import android.provider.MediaStore
import app.browser.ContactItem

/**
 * Lists the device's presentation files (.ppt and .pptx) from MediaStore.
 */
class ContextFileSource(private val context: Context) {

    fun loadFiles(): List<ContactItem> {
        val files = ArrayList<ContactItem>()
        val projection = arrayOf(
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.MIME_TYPE
        )
        // The selection binds both MIME types to its two placeholders, and a null cursor returns
        // the empty list.
        val cursor = context.contentResolver.query(
            MediaStore.Files.getContentUri("external"),
            projection,
            MediaStore.MediaColumns.MIME_TYPE + " IN (?, ?)",
            arrayOf(
                "application/vnd.ms-powerpoint",
                "application/vnd.openxmlformats-officedocument.presentationml.presentation"
            ),
            MediaStore.MediaColumns.DATE_ADDED + " DESC"
        ) ?: return files
        // use closes the cursor even when reading a row throws.
        cursor.use {
            val pathCol = it.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)
            val sizeCol = it.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
            val mimeCol = it.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE)
            while (it.moveToNext()) {
                // Rows without a path are skipped. The name is the last path segment, so
                // /sdcard/Docs/deck.pptx gives deck.pptx, and the size is read as a string.
                val path = it.getString(pathCol) ?: continue
                files.add(ContactItem(path.substringAfterLast('/'), path, it.getString(mimeCol), it.getString(sizeCol)))
            }
        }
        return files
    }
}
