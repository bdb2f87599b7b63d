/*
 * Sets a TextView's text; null shows empty text.
 */
package widgets

import android.widget.TextView

object TextViewHelper {
    @JvmStatic
    fun setTitleText(view: TextView, text: String?) {
        view.text = text
    }
}
