package app.diff

import android.annotation.SuppressLint
import androidx.recyclerview.widget.DiffUtil
import app.bucket.Bucket
import app.bucket.SelectionBucket
import app.model.MediaItem

/** Row identity of the browser lists: 1 Bucket and 3 SelectionBucket by id, 2 and 4 MediaItem by path. */
class ItemDiffCallback(val mode: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean = when (mode) {
        1 -> (oldItem as Bucket).id == (newItem as Bucket).id
        3 -> (oldItem as SelectionBucket).id == (newItem as SelectionBucket).id
        else -> (oldItem as MediaItem).path == (newItem as MediaItem).path
    }

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean = oldItem == newItem
}
