package app.handlers

import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.browser.SlideSelectionFragment
import app.transfer.ui.PermissionUtils

/**
 * Back from the all-files access page (kind 17, presentation picker): with access, the grant panel
 * goes, the select-all row shows and the files load; without it nothing changes.
 */
class ResultHandler(val kind: Int, val fragment: SlideSelectionFragment, val selectAllView: View) :
    ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        if (!fragment.isAdded || !PermissionUtils.hasStoragePermission(fragment.requireContext())) {
            return
        }
        fragment.permissionViewModel.onPermissionGranted()
        fragment.grantLayout?.visibility = View.GONE
        selectAllView.visibility = View.VISIBLE
        fragment.statusText?.visibility = View.VISIBLE
    }
}
