/*
 * Keeps ticks on the PhoneContact objects it is given rather than in the adapter, so they survive
 * rebinding and are visible to anyone holding the same list. onToggle carries no argument, so
 * listeners must read the contacts themselves to learn the ticks.
 */
package app.browser

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CheckedTextView
import androidx.recyclerview.widget.RecyclerView

/**
 * Rows of the contacts picker: name and number with a tick; a tap flips the tick and calls
 * onToggle.
 */
class ContactRowAdapter(private val onToggle: () -> Unit) : RecyclerView.Adapter<ContactRowAdapter.RowHolder>() {

    class RowHolder(val text: CheckedTextView) : RecyclerView.ViewHolder(text)

    var contacts: List<PhoneContact> = emptyList()
        set(value) {
            /**
             * Assigning a new list redraws every row. The list is stored as given, not copied.
             */
            field = value
            notifyDataSetChanged()
        }

    override fun getItemCount(): Int = contacts.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder =
        RowHolder(
            LayoutInflater.from(parent.context)
                .inflate(android.R.layout.simple_list_item_multiple_choice, parent, false) as CheckedTextView
        )

    override fun onBindViewHolder(holder: RowHolder, position: Int) {
        val contact = contacts[position]
        // Example: the name Ann with number 555 shows on two lines, and a null number shows the
        // name alone.
        holder.text.text = if (contact.number == null) contact.name else contact.name + "\n" + contact.number
        holder.text.setCheckMarkDrawable(
            if (contact.selected) android.R.drawable.checkbox_on_background else android.R.drawable.checkbox_off_background
        )
        holder.text.setOnClickListener {
            contact.selected = !contact.selected
            notifyItemChanged(holder.bindingAdapterPosition)
            onToggle()
        }
    }
}
