/*
 * Compares rows of the one list type chosen by mode. Items of any other type throw
 * ClassCastException, and every mode except 1 and 3 is treated as MediaItem.
 */
package app.diff

import androidx.recyclerview.widget.DiffUtil
import app.bucket.Bucket
import app.bucket.SelectionBucket
import app.model.MediaItem

/**
 * Row identity for the picker lists. mode 1: Bucket by id, 2 and 4: MediaItem by path,
 * 3: SelectionBucket by id.
 */
class ItemDiffCallback(private val mode: Int) : DiffUtil.ItemCallback<Any>() {

    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (mode) {
            1 -> (oldItem as Bucket).id == (newItem as Bucket).id
            3 -> (oldItem as SelectionBucket).id == (newItem as SelectionBucket).id
            else -> (oldItem as MediaItem).path == (newItem as MediaItem).path
        }

    /**
     * Identity is settled first, so contents check only what a row shows. A bucket with the same
     * id whose count goes from 5 to 6 is the same item with changed contents, while MediaItem rows
     * compare only isSelected.
     */
    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (mode) {
            1 -> {
                oldItem as Bucket
                newItem as Bucket
                oldItem.name == newItem.name && oldItem.count == newItem.count && oldItem.cover == newItem.cover
            }
            3 -> {
                oldItem as SelectionBucket
                newItem as SelectionBucket
                oldItem.name == newItem.name && oldItem.count == newItem.count && oldItem.cover == newItem.cover
            }
            else -> (oldItem as MediaItem).isSelected == (newItem as MediaItem).isSelected
        }
}
