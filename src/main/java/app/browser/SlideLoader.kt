/*
 * Loads presentation files from the MediaStore external files table into the picker fragment's
 * item list, then runs FileListUpdater on the main thread. Each of two PowerPoint MIME types gets
 * its own query, which is stored in the fragment's shared cursor and uses the fragment's
 * projection and sort order. Each kept row becomes a ContactItem. The list is cleared first, so
 * each call replaces the earlier results rather than adding to them.
 */
package app.browser

import android.provider.MediaStore
import android.util.Log
import app.browser.ContactItem
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SlideLoader(
    private val source: PickerFragment
) {
    suspend fun load() {
        source.items.clear()

        val mimeTypes = arrayOf(
            "application/vnd.ms-powerpoint",
            "application/vnd.openxmlformats-officedocument.presentationml.presentation"
        )

        // One query per MIME type, so all items of the first type come before those of the second,
        // each group in the fragment's sort order.
        for (mime in mimeTypes) {
            val selection = "mime_type IN ('$mime')"

            source.cursor = source.context?.contentResolver?.query(
                MediaStore.Files.getContentUri("external"),
                source.projection,
                selection,
                null,
                source.sortOrder
            )!!

            // getColumnIndexOrThrow throws IllegalArgumentException if the projection lacks DATA,
            // SIZE, TITLE, DATE_ADDED or MIME_TYPE.
            val idx_bucketdisplayname: Int = source.cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
            val idx_bucketid: Int = source.cursor.getColumnIndexOrThrow(MediaStore.Images.Media.SIZE)

            val displayname = source.cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.TITLE)
            val date_added = source.cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DATE_ADDED)
            val mime_type = source.cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.MIME_TYPE)

            while (source.cursor.moveToNext()) {
                if (source.cursor.getString(displayname) == null || source.cursor.getString(idx_bucketid) == null) {
                    continue
                } else {
                    val string: String? = source.cursor.getString(idx_bucketdisplayname)
                    Log.d("ImagePath", " = $string")
                    Log.d("ImagePath", " = ${source.cursor.getString(displayname)}")
                    Log.d("ImagePath", " = ${source.cursor.getString(mime_type)}")

                    val bucket: String = source.cursor.getString(idx_bucketdisplayname)
                    Log.d(
                        "ImagePath",
                        "bucket = ${bucket.replace("/" + source.cursor.getString(displayname), "")}"
                    )
                    val date: Long = source.cursor.getLong(date_added)
                    val data = Date(date)

                    val mimeField: String = source.cursor.getString(mime_type)

                    // The title is the path's last segment: "/Docs/deck.pptx" gives "deck.pptx",
                    // and a path with no slash gives index 0 and the whole string.
                    val imgTitle: String = string!!.substring(string.lastIndexOf("/") + 1)
                    val contactItem = ContactItem(
                        imgTitle, string, mimeField, source.cursor.getString(idx_bucketid)
                    )
                    source.items.add(contactItem)
                }
            }
            // Closed inside the loop because the next pass replaces source.cursor with a new
            // query.
            source.cursor.close()
        }

        // Runs only after both queries have finished, and runs on the main dispatcher.
        withContext(Dispatchers.Main) { FileListUpdater(source).update() }
    }
}
