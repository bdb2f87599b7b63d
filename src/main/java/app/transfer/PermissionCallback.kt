/*
 * Receives the map of permission name to grant result from a multiple-permission request and
 * drives PhoneCloneActivity from it.
 */
package app.transfer

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import app.ui.handlers.LoadCallLogsTask
import app.ui.handlers.LoadMessagesTask
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Result of the permission request of PhoneCloneActivity's contacts dialog (kind 3): when both contact
 * permissions are granted the contacts row loads, otherwise the screen keeps asking; messages and call
 * logs load again once they may be read.
 */
class PermissionCallback(
    val activity: PhoneCloneActivity,
    val kind: Int,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        // A key missing from the map counts as not granted, since null is not true; both contact
        // permissions must be present and granted.
        val granted = result["android.permission.READ_CONTACTS"] == true && result["android.permission.WRITE_CONTACTS"] == true
        Log.e("TESTTAG", "contacts permission granted: $granted")
        // The UI state is refreshed on every result, granted or not, before any loading starts.
        activity.updateUiState()
        if (granted) {
            activity.loadAccounts()
        }
        if (result["android.permission.READ_SMS"] == true) {
            // Each load runs on its own new IO scope, which is not tied to the activity's
            // lifecycle.
            CoroutineScope(Dispatchers.IO).launch(block = LoadMessagesTask(activity))
        }
        if (result["android.permission.READ_CALL_LOG"] == true) {
            CoroutineScope(Dispatchers.IO).launch(block = LoadCallLogsTask(activity))
        }
    }
}
