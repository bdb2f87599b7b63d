/*
 * Reads the process lifecycle on every access, so the value is current, for example RESUMED while
 * an activity of the app is in front.
 */
package app.transfer.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/** Lifecycle state of the whole app process (foreground or not). */
object LifecycleHolder {
    @JvmStatic
    val lifecycleState: Lifecycle.State
        get() = ProcessLifecycleOwner.get().lifecycle.currentState
}
