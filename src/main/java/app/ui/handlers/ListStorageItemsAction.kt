/*
 * Turns a storage listing into two parallel lists, one of display lines and one of raw keys at the
 * same positions. It hands both to the gallery screen on the main thread.
 */
package app.ui.handlers

import android.util.Log
import com.amplifyframework.storage.result.StorageListResult
import com.example.smartswitchaws.view.activities.GalleryActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class ListStorageItemsAction(
    private val listResult: StorageListResult,
    private val activity: GalleryActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend operator fun invoke(scope: CoroutineScope) {

        val items = ArrayList<String>()
        val itemsKeys = ArrayList<String>()

        for (item in listResult.items) {
            Log.d("MyAmplifyApp", "Item: ${item.key}")
            // The size uses integer division by 1000, so a 1999-byte item reads "1KB" and anything
            // under 1000 bytes reads "0KB".
            var msg = item.key + " " + item.size / 1000 + "KB"
            items.add(msg)
            itemsKeys.add(item.key)
        }

        // Both lists are built in full before the switch to the main thread, so the screen
        // receives them only once.
        withContext(Dispatchers.Main) { activity.showFileListTask(items as ArrayList<Any>, itemsKeys as ArrayList<Any>) }
    }
}
