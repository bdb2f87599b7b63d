/*
 * Rechecks all-files access itself rather than trusting the result code, because the user may come
 * back without granting it. If access is granted, it updates the view model, swaps the panels and
 * loads the files on the IO dispatcher.
 */
package app.handlers

import android.os.Build
import android.os.Environment
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.browser.SlideSelectionFragment
import app.browser.StorageLoadTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Back from the all-files access settings (kind 17, presentation picker): when access was given,
 * hides the grant panel, shows the select-all view and loads the files.
 */
class ResultHandler(
    private val kind: Int,
    private val fragment: SlideSelectionFragment,
    private val selectAllView: View
) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        // isExternalStorageManager exists only from Android 11 (R), so older versions do nothing
        // here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R && Environment.isExternalStorageManager()) {
            fragment.permissionViewModel.onPermissionGranted()
            fragment.grantLayout?.visibility = View.GONE
            selectAllView.visibility = View.VISIBLE
            // Loading runs off the main thread, with StorageLoadTask as the coroutine body.
            CoroutineScope(Dispatchers.IO).launch(block = StorageLoadTask(fragment, null))
        }
    }
}
