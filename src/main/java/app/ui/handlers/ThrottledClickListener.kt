/*
 * Wraps a click target in a time gate measured with SystemClock.elapsedRealtime. Kind 0 runs at
 * most once per 1000 ms, kind 1 once per 400 ms, and any other kind once per 2000 ms, and each
 * kind casts target to its own action type before invoking it.
 */
package app.ui.handlers

import android.os.SystemClock
import android.view.View
import app.ui.deferred.DeferredAction

class ThrottledClickListener(  val target: () -> Any?,
                               val action: Int) : View.OnClickListener {
    /** A click action run at most once a second (kind 0). */
    constructor(target: () -> Any?) : this(target, 0)

    var lastClickTime: Long = 0
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val currentTime = SystemClock.elapsedRealtime()
                if (currentTime - lastClickTime >= 1000) {
                    (target as DeferredAction).invoke()
                    // The time is taken after the action returns, so the window counts from the
                    // end of the previous run. lastClickTime starts at 0, so the first click
                    // passes whenever the time since boot exceeds the window.
                    lastClickTime = SystemClock.elapsedRealtime()
                }
            }

            1 -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 400) return
                (target as FastClickAction).invoke()
                lastClickTime = SystemClock.elapsedRealtime()
            }

            else -> {
                if (SystemClock.elapsedRealtime() - lastClickTime < 2000) return
                (target as SlowClickAction).invoke()
                lastClickTime = SystemClock.elapsedRealtime()
            }
        }

    }
}
