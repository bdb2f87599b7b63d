/*
 * Holds the field, its end icon and a popupShowing flag that starts false; setIconChecked only
 * sets the icon's checked state.
 */
package app.textfield

import android.widget.AutoCompleteTextView
import android.widget.Checkable

/** Keeps a dropdown field's end icon checked while its popup shows. */
class DropdownIconDelegate(@JvmField val autoCompleteView: AutoCompleteTextView, private val endIcon: Checkable) {
    @JvmField
    var popupShowing = false

    fun setIconChecked(checked: Boolean) {
        endIcon.isChecked = checked
    }
}
