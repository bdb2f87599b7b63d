/*
 * Serves MediaStore and contacts queries from an in-memory SQLite database: install registers one
 * instance under both authorities, file and contact add rows, and query picks the table by
 * authority and filters media by the kind in the URI.
 */
package app.browser

import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Environment
import android.provider.ContactsContract
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/** Test media store and phone book: one table of files (filtered by the URI's kind) and one of phone rows. */
class MediaRows : ContentProvider() {
    /**
     * create(null) gives a database held only in memory; install builds a new provider each time,
     * so a test never sees earlier tests' rows.
     */
    private val db: SQLiteDatabase = SQLiteDatabase.create(null).apply {
        execSQL("CREATE TABLE files(_id INTEGER PRIMARY KEY, _data TEXT, _size INTEGER, title TEXT, date_added INTEGER, mime_type TEXT, bucket_id INTEGER, bucket_display_name TEXT)")
        // Columns use the platform column names, so queries the screen builds from MediaStore and
        // ContactsContract constants resolve here.
        execSQL("CREATE TABLE phones(_id INTEGER PRIMARY KEY, contact_id INTEGER, display_name TEXT, data1 TEXT)")
    }

    override fun onCreate() = true
    override fun getType(uri: Uri): String? = null
    /**
     * Returns the given URI with the new row id appended; update and delete change nothing and
     * report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(uri, db.insert(table(uri), null, values).toString())
    override fun update(uri: Uri, values: ContentValues?, s: String?, a: Array<out String>?) = 0
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, sort: String?): Cursor {
        // The first of images, video or audio found among the path segments picks the MIME filter;
        // a Files URI has none, so every row matches.
        val kind = listOf("images", "video", "audio").firstOrNull { it in uri.pathSegments }
        // For example an images URI with selection a=1 gives mime_type LIKE 'image/%' AND (a=1);
        // the brackets stop an OR inside the selection from escaping the AND.
        val where = listOfNotNull(kind?.let { "mime_type LIKE '${if (it == "images") "image" else it}/%'" }, selection?.let { "($it)" })
        // No kind and no selection join to an empty string, which becomes null so the query has no
        // WHERE clause.
        return db.query(table(uri), projection, where.joinToString(" AND ").ifEmpty { null }, args, null, null, sort)
    }

    /**
     * Any authority other than contacts, MediaStore included, maps to the files table.
     */
    private fun table(uri: Uri) = if (uri.authority == ContactsContract.AUTHORITY) "phones" else "files"

    companion object {
        lateinit var rows: MediaRows

        /**
         * The same instance is registered for the contacts authority so phone-book queries reach
         * this database too.
         */
        fun install() {
            rows = Robolectric.setupContentProvider(MediaRows::class.java, MediaStore.AUTHORITY)
            org.robolectric.shadows.ShadowContentResolver.registerProviderInternal(ContactsContract.AUTHORITY, rows)
        }

        /**
         * Adds the media row of [folder]/[name] under external storage, with a file of [size] bytes when [write]
         * (image rows go without one: the grid's ImageView would decode it through a file descriptor that this JVM
         * keeps closed to Robolectric without --add-opens java.base/java.io).
         */
        fun file(folder: String, name: String, mime: String, size: Int = 10, write: Boolean = true): File {
            // The path is built even when nothing is written, so _data always holds a path under
            // external storage.
            val file = File(Environment.getExternalStorageDirectory(), "$folder/$name")
            file.parentFile!!.mkdirs()
            if (write) file.writeBytes(ByteArray(size))
            rows.insert(MediaStore.Files.getContentUri("external"), ContentValues().apply {
                put("_data", file.path); put("_size", size); put("title", file.nameWithoutExtension)
                // date_added is in seconds; for an unwritten file lastModified is 0, so the column
                // holds 0.
                put("date_added", file.lastModified() / 1000); put("mime_type", mime)
                // The bucket id is the folder name's hash, so rows of one folder share a bucket.
                put("bucket_id", folder.hashCode()); put("bucket_display_name", folder)
            })
            return file
        }

        /**
         * Inserts into the phones table through the contacts URI; id becomes contact_id, not the
         * row key.
         */
        fun contact(id: Long, name: String, number: String) {
            rows.insert(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, ContentValues().apply {
                put("contact_id", id); put("display_name", name); put("data1", number)
            })
        }
    }
}
