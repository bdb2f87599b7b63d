package app.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import app.transfer.ui.PermissionUtils

/** Storage access of the activity's pickers: whether it is granted, posted on each check. */
class PermissionViewModel(application: Application) : AndroidViewModel(application) {

    val permissionState = MutableLiveData<Boolean>()

    /** Checks storage access again and posts the answer. */
    fun refreshPermissions() {
        permissionState.postValue(PermissionUtils.hasStoragePermission(getApplication()))
    }

    fun onPermissionGranted() = refreshPermissions()
}
