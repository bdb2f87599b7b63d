/*
 * Keeps its rows in listDiffer.items, which submit replaces by copying, after which everything is
 * redrawn. Every row tap goes through onItemAction, which either forwards a folder or reports a
 * tick change. The selection store is found by walking the context of the RecyclerView the adapter
 * is attached to, so tick changes reach SlideViewModel only while the adapter is attached.
 */
package app.browser

import android.content.ContextWrapper
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.viewmodel.SlideViewModel
import java.io.File

/**
 * Rows of the presentation picker: folder rows (no MIME type; size holds the file count) and file
 * rows with a tick. A folder tap goes to callback with the folder; a file tap flips its tick,
 * tells the activity's SlideViewModel and goes to callback as the LoadedState of the rows shown.
 */
class SlideAdapter(private val callback: Function1<*, *>) : RecyclerView.Adapter<SlideAdapter.RowHolder>() {

    class RowHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    /** The rows shown. */
    class Rows {
        var items: List<ContactItem> = emptyList()
    }

    /**
     * A plain holder with no diffing.
     */
    val listDiffer = Rows()

    /**
     * Set while the adapter is attached; when it is null, selection() finds nothing.
     */
    private var attached: RecyclerView? = null

    /**
     * The callback is cast unchecked, so the type of the argument it receives is not checked when
     * it is called.
     */
    val onItemAction: (ContactItem, SelectionAction) -> Unit = { item, action ->
        @Suppress("UNCHECKED_CAST")
        val target = callback as (Any?) -> Any?
        if (action == SelectionAction.Open) {
            target(item)
        } else {
            // The row is redrawn first so its tick shows the new state, then the selection store
            // is told.
            notifyItemChanged(listDiffer.items.indexOf(item))
            selection()?.onTickChanged(item)
            val folderPath = File(item.path).parent ?: ""
            // The state is rebuilt from the item's directory and all rows shown. For example,
            // /docs/a.pptx with 4 rows gives folder docs, path /docs and size "4".
            target(LoadedState(ContactItem(File(folderPath).name, folderPath, null, listDiffer.items.size.toString()), listDiffer.items))
        }
    }

    fun submit(list: List<ContactItem>) {
        // Copied, so later changes to the caller's list do not alter the rows.
        listDiffer.items = ArrayList(list)
        notifyDataSetChanged()
    }

    fun refresh() {
        notifyDataSetChanged()
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        attached = recyclerView
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        attached = null
    }

    /** The selection store of the activity showing the list. */
    private fun selection(): SlideViewModel? {
        var context = attached?.context
        // Unwraps ContextWrappers until a ComponentActivity is reached; a context that is neither
        // ends the walk and gives null.
        while (context is ContextWrapper && context !is ComponentActivity) {
            context = context.baseContext
        }
        return (context as? ComponentActivity)?.let { ViewModelProvider(it)[SlideViewModel::class.java] }
    }

    override fun getItemCount(): Int = listDiffer.items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        return RowHolder(view)
    }

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val item = listDiffer.items[position]
        // A missing MIME type marks a folder row. It shows "name (count)", for example "docs (4)",
        // has no check mark and sends Open.
        if (item.mime == null) {
            holder.text.text = item.name + " (" + item.size + ")"
            holder.text.checkMarkDrawable = null
            holder.text.setOnClickListener { onItemAction(item, SelectionAction.Open) }
        } else {
            holder.text.text = item.name
            holder.text.isChecked = item.isSelected
            holder.text.setCheckMarkDrawable(
                if (item.isSelected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
            )
            holder.text.setOnClickListener {
                // The tick is flipped on the item itself before onItemAction, so the redraw and
                // the selection store read the new value.
                item.isSelected = !item.isSelected
                onItemAction(item, SelectionAction.ToggleSelect)
            }
        }
    }
}
