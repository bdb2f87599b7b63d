/*
 * One callback per event, with the item, its view and a checked flag.
 */
package app.items

import android.view.View

/** Told about an event on a list item and its view. */
interface ItemListener {
    fun onItemEvent(item: ItemEntry, view: View, checked: Boolean)
}
