package app.ui.handlers

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** The file that carries one phone-clone category (messages, call logs, ...) to the other phone. */
fun phoneCloneFile(context: Context, category: String): File {
    val dir = File(context.filesDir, "phone_clone")
    dir.mkdirs()
    return File(dir, "$category.json")
}

/** Reads the given columns of every row of uri; a refused or missing provider gives no rows. */
fun readRows(context: Context, uri: Uri, columns: Array<String>): List<JSONObject> {
    val rows = ArrayList<JSONObject>()
    try {
        val cursor: Cursor? = context.contentResolver.query(uri, columns, null, null, null)
        cursor?.use {
            while (it.moveToNext()) {
                val row = JSONObject()
                for (column in columns) {
                    val index = it.getColumnIndex(column)
                    if (index >= 0) row.put(column, it.getString(index))
                }
                rows.add(row)
            }
        }
    } catch (e: Exception) {
        Log.e("TESTTAG", "readRows $uri: $e")
    }
    return rows
}

/** Writes rows as one JSON array into the category file and returns its size in bytes. */
fun writeRows(context: Context, category: String, rows: List<JSONObject>): Long {
    val file = phoneCloneFile(context, category)
    file.writeText(JSONArray(rows).toString())
    return file.length()
}
