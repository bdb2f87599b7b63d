/*
 * A single LiveData of whether storage access is held. It is set to true right after a grant, or
 * recomputed from the system on demand.
 */
package app.viewmodel

import android.app.Application
import android.os.Build
import android.os.Environment
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.transfer.ui.PermissionUtils

/**
 * Storage access shared by the picker tabs of one activity: true once the app may read the
 * device's files (all-files access from Android 11, the storage permission before).
 */
class PermissionViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Stays unset until one of the two methods runs. Both assign value directly, so both must be
     * called on the main thread.
     */
    val permissionState = MutableLiveData<Boolean>()

    /** Access was just granted. */
    fun onPermissionGranted() {
        permissionState.value = true
    }

    /** Checks access again and tells the observers. */
    fun refreshPermissions() {
        // From API 30 (R) only all-files access counts. Below that, PermissionUtils makes the
        // decision.
        permissionState.value = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            PermissionUtils.hasStoragePermission(getApplication())
        }
    }
}
