package app.events

import android.view.View
import app.items.ItemEntry
import app.items.ItemListener

/** An event on a list item, for its listener. */
class ItemEvent(@JvmField val listener: ItemListener?, @JvmField val item: ItemEntry, @JvmField val view: View)
