/*
 * Logs the token on success. On failure it logs the exception and returns before reading
 * task.result, which throws for a failed task.
 */
package app.listeners

import android.util.Log
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task

/**
 * Result of the FCM registration token request.
 */
class TokenCompleteListener(private val kind: Int) : OnCompleteListener<String> {

    override fun onComplete(task: Task<String>) {
        if (!task.isSuccessful) {
            Log.w("FCM", "Fetching FCM registration token failed", task.exception)
            return
        }
        Log.d("FCM", "FCM registration token: " + task.result)
    }
}
