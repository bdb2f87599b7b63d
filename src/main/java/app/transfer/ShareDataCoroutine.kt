/*
 * Turns each fileList entry into a TransferItem appended to dataList, logging its name, type, path
 * and size. It then switches to the main thread to save the list and open the connection screen.
 */
package app.transfer

import android.util.Log
import app.model.TransferItem
import com.example.smartswitchaws.fragments.DataSelectionFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun shareDataCoroutine(fragment: DataSelectionFragment) {
    for (i in fragment.fileList.indices) {
        Log.e("TESTTAG", "startShareData file name: ${fragment.fileList[i].name}")
        Log.e("TESTTAG", "startShareData file type: ${fragment.fileList[i].type}")
        Log.e("TESTTAG", "startShareData file path: ${fragment.fileList[i].path}")
        Log.e("TESTTAG", "startShareData file size: ${fragment.fileList[i].size}\n")
        fragment.dataList.add(
            TransferItem(
                fragment.fileList[i].name, fragment.fileList[i].path,
                fragment.fileList[i].type, fragment.fileList[i].size
            )
        )
    }
    // saveAndSelectCoroutine shows toasts and starts an activity, so it runs on Dispatchers.Main.
    withContext(Dispatchers.Main) {
        saveAndSelectCoroutine(fragment)
    }
}
