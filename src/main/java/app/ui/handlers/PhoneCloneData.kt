/*
 * Shared helpers of the phone-clone flow. Each category file is <category>.json under phone_clone
 * in the app's files dir. readRows turns a content-provider query into JSON rows, and writeRows
 * stores them and reports the file's byte length, which the Load tasks keep on the view model.
 * requestPermissionsForResult registers a one-shot launcher.
 */
package app.ui.handlers

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.util.Log
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityOptionsCompat
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** The file that carries one phone-clone category (messages, call logs, ...) to the other phone. */
fun phoneCloneFile(context: Context, category: String): File {
    val dir = File(context.filesDir, "phone_clone")
    // mkdirs does nothing when the folder exists, so every call may run it.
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
                    // A column the provider does not return gives index -1 and is left out of the
                    // row rather than written as null.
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
    // writeText replaces the previous contents, so each load overwrites its category file.
    file.writeText(JSONArray(rows).toString())
    return file.length()
}

/** After the selection of the phone-clone screen changed: refreshes its send label. */
fun job(activity: PhoneCloneActivity) {
    activity.updateSendLabelTask()
}

/**
 * Asks for runtime permissions at any moment of the activity's life; callback gets each permission's
 * grant once the user answered.
 */
fun requestPermissionsForResult(
    activity: ComponentActivity,
    permissions: Array<String>,
    options: ActivityOptionsCompat?,
    callback: ActivityResultCallback<Map<String, Boolean>>,
) {
    var launcher: ActivityResultLauncher<Array<String>>? = null
    launcher = activity.activityResultRegistry.register(
        "permissions#" + permissions.joinToString(","),
        ActivityResultContracts.RequestMultiplePermissions(),
    ) { result ->
        launcher?.unregister()
        callback.onActivityResult(result)
    }
    launcher.launch(permissions, options)
}
