package app.browser

import androidx.recyclerview.widget.RecyclerView
import app.databinding.ItemImageBinding
import app.action.ImageSelectCallback

/**
 * A row of ItemAdapter; callback hears the row's taps.
 */
class ImageViewHolder(
    val binding: ItemImageBinding,
    val callback: ImageSelectCallback
) : RecyclerView.ViewHolder(binding.root)
