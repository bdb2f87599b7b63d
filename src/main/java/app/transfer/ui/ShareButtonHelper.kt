/*
 * Every entry point forwards unchanged to setClickListener. It picks a ThrottledClickListener mode
 * from the action's runtime type and installs that listener as the view's only click listener,
 * replacing any earlier one.
 */
package app.transfer.ui

import android.view.View
import app.ui.deferred.DeferredAction
import app.ui.handlers.ThrottledClickListener

/**
 * Binds a throttled click action to a view. A DeferredAction runs in ThrottledClickListener's
 * 1000 ms mode, any other action in the 2000 ms mode.
 */
object ShareButtonHelper {
    @Suppress("UNCHECKED_CAST")
    @JvmStatic
    fun setClickListener(view: View, action: () -> Any?) {
        // An action that implements DeferredAction gets mode 0. Every other lambda, whatever it
        // returns, gets mode 2.
        val mode = if (action is DeferredAction) 0 else 2
        view.setOnClickListener(ThrottledClickListener(action as () -> Any, mode))
    }

    @JvmStatic
    fun attachClick(view: View, action: () -> Any?) = setClickListener(view, action)

    @JvmStatic
    fun bindShare(view: View, action: () -> Any?) = setClickListener(view, action)

    @JvmStatic
    fun setClickAction(view: View, action: () -> Any?) = setClickListener(view, action)
}
