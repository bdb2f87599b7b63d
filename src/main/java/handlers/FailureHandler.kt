/*
 * Logs a failed Realtime Database write under the RealtimeDB tag. Kind 5 names the rewards update,
 * and every other kind names the new user entry.
 */
package handlers

import android.util.Log
import com.google.android.gms.tasks.OnFailureListener

/**
 * A Realtime Database write failed: kind 5 the rewards update, kind 6 a new user entry.
 */
class FailureHandler(private val kind: Int) : OnFailureListener {

    override fun onFailure(exception: Exception) {
        when (kind) {
            5 -> Log.e("RealtimeDB", "Failed to update rewards: " + exception.message)
            else -> Log.e("RealtimeDB", "Failed to create new user entry: " + exception.message)
        }
    }
}
