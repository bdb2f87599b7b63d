package app.media

import android.content.Context
import android.provider.MediaStore
import app.browser.ContactItem

/** The device's presentation files, read from the media store. */
class ContextFileSource(val context: Context) {

    fun loadFiles(): List<ContactItem> {
        val files = ArrayList<ContactItem>()
        val projection = arrayOf(
            MediaStore.Files.FileColumns.DATA,
            MediaStore.Files.FileColumns.SIZE,
            MediaStore.Files.FileColumns.MIME_TYPE
        )
        val selection = MediaStore.Files.FileColumns.MIME_TYPE + " IN (?, ?)"
        val args = arrayOf(
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        )
        val cursor = context.contentResolver.query(
            MediaStore.Files.getContentUri("external"), projection, selection, args,
            MediaStore.Files.FileColumns.DATE_ADDED + " DESC"
        ) ?: return files
        cursor.use {
            while (it.moveToNext()) {
                val path = it.getString(0) ?: continue
                files.add(ContactItem(path.substring(path.lastIndexOf('/') + 1), path, it.getString(2), it.getString(1)))
            }
        }
        return files
    }
}
