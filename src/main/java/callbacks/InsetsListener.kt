/*
 * Turns the current system bar insets into the view's padding each time insets are dispatched.
 */
package callbacks

import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/**
 * Pads a screen's root by the system bars, for screens drawn edge to edge.
 */
class InsetsListener : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // Replaces any padding the layout had set on this view.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        // Returned unconsumed, so child views still receive the same insets.
        return insets
    }

    companion object {
        @JvmStatic
        fun createDefault(): InsetsListener = InsetsListener()
    }
}
