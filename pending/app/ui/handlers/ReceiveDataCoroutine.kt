package app.ui.handlers

import app.transfer.ui.PermissionUtils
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
        connected.element = PermissionUtils.isConnected(activity.applicationContext)
        withContext(Dispatchers.Main) {
            loadConnectionState(activity)
        }
    }
}
