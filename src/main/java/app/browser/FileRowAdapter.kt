/*
 * Shows a fixed list given at construction and keeps each row's tick on the ContactItem itself, so
 * ticks survive rebinding and scrolling. Rows reuse the platform's multiple-choice layout, whose
 * root is a CheckedTextView.
 */
package app.browser

import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the file-category picker: file name and size with a tick; a tap flips the tick and
 * tells onTick.
 */
class FileRowAdapter(
    private val files: List<ContactItem>,
    private val onTick: (ContactItem) -> Unit = {}
) : RecyclerView.Adapter<FileRowAdapter.RowHolder>() {

    class RowHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    override fun getItemCount(): Int = files.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val file = files[position]
        // A missing or non-numeric size shows the name alone. A numeric byte count adds a second
        // line with a short, locale-formatted size.
        val size = file.size?.toLongOrNull()
        holder.text.text = if (size == null) file.name else file.name + "\n" + Formatter.formatShortFileSize(holder.text.context, size)
        holder.text.setCheckMarkDrawable(
            if (file.isSelected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
        )
        holder.text.setOnClickListener {
            file.isSelected = !file.isSelected
            // onTick receives the item after the flip. The default onTick does nothing.
            onTick(file)
            notifyItemChanged(holder.bindingAdapterPosition)
        }
    }
}
