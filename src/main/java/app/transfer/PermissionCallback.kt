package app.transfer

import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.example.smartswitchaws.view.activities.PhoneCloneActivity

/**
 * Result of the contacts permission request of PhoneCloneActivity (kind 3): when both contact
 * permissions are granted the contacts row loads; otherwise the screen keeps asking.
 */
class PermissionCallback(
    val activity: PhoneCloneActivity,
    val kind: Int,
) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        val granted = result.isNotEmpty() && result.values.all { it }
        Log.e("TESTTAG", "contacts permission granted: $granted")
        activity.updateUiState()
        if (granted) {
            activity.loadAccounts()
        }
    }
}
