package a

import android.app.Activity
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import java.util.UUID

/** Activity helpers: runtime permission requests and work for an activity's main thread. */
object a_2 {

    /** Asks for the permissions and hands the answer (permission to granted) to callback. */
    @JvmStatic
    fun c(
        activity: ComponentActivity,
        permissions: Array<String>,
        rationale: String?,
        callback: ActivityResultCallback<Map<String, Boolean>>,
    ) {
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        launcher = activity.activityResultRegistry.register(
            "permissions_" + UUID.randomUUID(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            callback.onActivityResult(result)
        }
        launcher.launch(permissions)
    }

    /** Runs task on the activity's main thread. */
    @JvmStatic
    fun M(activity: Activity, task: Runnable) {
        activity.runOnUiThread(task)
    }

    /** A random number in range; an empty range is an IllegalArgumentException. */
    @JvmStatic
    fun w(range: IntRange): Int = kotlin.random.Random.Default.nextInt(range.first, range.last + 1)
}
