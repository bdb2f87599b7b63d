/*
 * Pads its view by the system-bar insets with dark status-bar icons for NewPermissionsActivity. It
 * also serves as the result callback of the all-files access launcher, where it only logs the
 * returned result code.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.example.smartswitchaws.view.activities.NewPermissionsActivity

/**
 * NewPermissionsActivity's insets listener and the callback of its all-files launcher. The
 * result itself is routed by the activity's onActivityResult, so here it is only logged.
 */
class NewPermissionsHandler(val activity: NewPermissionsActivity) : OnApplyWindowInsetsListener,
    ActivityResultCallback<ActivityResult> {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = true
        // Returned unchanged, so child views still receive the insets.
        return insets
    }

    override fun onActivityResult(result: ActivityResult) {
        Log.e("TESTTAG", "all files access result: ${result.resultCode}")
    }
}
