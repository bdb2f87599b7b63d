/*
 * Checks connectivity and then, on the main thread, decides between signing in and the offline
 * state for ReceiveDataActivity. The check result goes through the shared BooleanRef, so the
 * caller that created it sees the same value.
 */
package app.ui.handlers

import android.view.View
import android.widget.Toast
import app.transfer.callbacks.CallbackAdapter
import app.transfer.ui.PermissionUtils
import com.amazonaws.mobile.client.AWSMobileClient
import com.example.smartswitchaws.view.activities.ReceiveDataActivity
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReceiveDataCoroutine(
    private val activity: ReceiveDataActivity,
    private val connected: Ref.BooleanRef
) {
    suspend fun invokeSuspend() {
        activity.runOnUiThread(ReceiveDataTextRunnable(activity, 1))
        // Runs on the calling coroutine's dispatcher. Only the view work below is switched to
        // Main.
        connected.element = PermissionUtils.isConnected(activity.applicationContext)
        withContext(Dispatchers.Main) {
            loadConnectionState(activity)
        }
    }

    /**
     * Online: signs in to the cloud; the sign-in answer (CallbackAdapter as UserStateListener)
     * fetches the session and downloads the key's archive. Offline: the retry button.
     */
    private fun loadConnectionState(activity: ReceiveDataActivity) {
        // Stops early while the activity is finishing or destroyed, so no toast or view change
        // reaches a closing screen.
        if (activity.isFinishing || activity.isDestroyed) return
        if (!connected.element) {
            Toast.makeText(activity, "No internet connection", Toast.LENGTH_SHORT).show()
            activity.binding.btnRetry.visibility = View.VISIBLE
            return
        }
        val signInListener = CallbackAdapter(activity, 0)
        AWSMobileClient.getInstance().initialize(activity.applicationContext, CallbackAdapter(signInListener, 0))
    }
}
