package app.browser

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemBucketBinding

/**
 * A row of ItemAdapter; callback hears the row's taps.
 */
class BucketViewHolder(
    val binding: ItemBucketBinding,
    val callback: BrowserCallback
) : RecyclerView.ViewHolder(binding.root)
