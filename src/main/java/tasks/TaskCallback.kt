/*
 * Logs a success line under the RealtimeDB tag when a database write finishes, with the text
 * chosen by kind.
 */
package tasks

import android.util.Log

/**
 * Reports a finished Realtime Database write: kind 3 the rewards update, kind 4 a new user entry.
 */
class TaskCallback(private val kind: Int) {

    fun onComplete() {
        // Kind 3 logs the rewards message; every other kind logs the new-user one.
        when (kind) {
            3 -> Log.d("RealtimeDB", "Rewards updated successfully.")
            else -> Log.d("RealtimeDB", "New user entry created successfully.")
        }
    }
}
