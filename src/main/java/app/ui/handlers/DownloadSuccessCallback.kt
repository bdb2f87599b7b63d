/*
 * One instance exists per key, and all of them share the same downloaded and allKeys lists. The
 * shared list's size is the only completion counter.
 */
package app.ui.handlers

import android.util.Log
import android.widget.Toast
import com.amplifyframework.core.Consumer
import com.amplifyframework.storage.result.StorageDownloadFileResult
import com.example.smartswitchaws.view.activities.GalleryActivity

/**
 * Success of one cloud download started by GalleryDownloadTask. The local path joins downloaded;
 * once every key has arrived the gallery shows the downloaded files.
 */
class DownloadSuccessCallback(
    val activity: GalleryActivity,
    val key: String,
    val downloaded: ArrayList<Any?>,
    val allKeys: ArrayList<String>,
) : Consumer<StorageDownloadFileResult> {
    override fun accept(result: StorageDownloadFileResult) {
        Log.i("TAG", "downloaded $key to ${result.file.absolutePath}")
        // Locking on downloaded makes the add and the size check one step, so two results arriving
        // together cannot both miss the final count. Example: with 3 keys, the third success sees
        // size 3 and opens the gallery view.
        val done = synchronized(downloaded) {
            downloaded.add(result.file.absolutePath)
            downloaded.size >= allKeys.size
        }
        if (done) {
            activity.runOnUiThread {
                Toast.makeText(activity, "Downloaded ${downloaded.size} files", Toast.LENGTH_SHORT).show()
                activity.showPictures(ArrayList(downloaded.map { it.toString() }))
            }
        }
    }
}
