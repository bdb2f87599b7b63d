package app.browser

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemSelectionBucketBinding

/**
 * A row of ItemAdapter; callback hears the row's taps.
 */
class SelectionBucketViewHolder(
    val binding: ItemSelectionBucketBinding,
    val callback: SelectionBucketCallback
) : RecyclerView.ViewHolder(binding.root)
