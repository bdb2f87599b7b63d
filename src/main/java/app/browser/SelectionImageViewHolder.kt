package app.browser

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSelectionImageBinding

/**
 * A row of ItemAdapter; callback hears the row's taps.
 */
class SelectionImageViewHolder(
    val binding: ItemSelectionImageBinding,
    val callback: SelectionImageCallback
) : RecyclerView.ViewHolder(binding.root)
