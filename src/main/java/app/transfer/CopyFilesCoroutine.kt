package app.transfer

import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.fragments.DataSelectionFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Appends each selected file to the shared filesToZip (emptied when the zip screen closes), then
 * launches zipping on the main thread.
 */
suspend fun copyFilesCoroutine(fragment: DataSelectionFragment) {
    for (i in fragment.fileList.indices) {
        PermissionUtils.filesToZip.add(File(fragment.fileList[i].path))
    }
    withContext(Dispatchers.Main) {
        zipLaunchCoroutine(fragment)
    }
}
