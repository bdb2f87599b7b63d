/*
 * Each listener holds two arguments whose order depends on kind: folder kinds pass the holder
 * first, item kinds the MediaItem first. Folder taps forward the bucket to the holder's callback.
 * Item taps flip the MediaItem's tick, set the select icon's state and image, then tell the
 * holder's callback. Any kind other than 14, 15 and 17 is handled as a video row.
 */
package app.click

import android.view.View
import app.browser.BucketViewHolder
import app.browser.ImageViewHolder
import app.browser.SelectionBucketViewHolder
import app.browser.SelectionImageViewHolder
import app.bucket.Bucket
import app.bucket.SelectionBucket
import app.model.MediaItem
import com.example.smartswitchaws.R

/**
 * Taps on ItemAdapter rows. kind 14: image folder (holder, Bucket) opens it; 15: image
 * (MediaItem, holder) flips its tick; 17: video folder (holder, SelectionBucket) opens it;
 * 18: video (MediaItem, holder) flips its tick.
 */
class ClickAction(
    private val kind: Int,
    private val a: Any,
    private val b: Any
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            14 -> (a as BucketViewHolder).callback(b as Bucket)
            15 -> {
                val item = a as MediaItem
                val holder = b as ImageViewHolder
                // The tick flips before the callback runs, so the listener reads the new value.
                item.isSelected = !item.isSelected
                holder.binding.ivSelect.isSelected = item.isSelected
                holder.binding.ivSelect.setImageResource(
                    if (item.isSelected) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon
                )
                holder.callback(item)
            }
            17 -> (a as SelectionBucketViewHolder).callback(b as SelectionBucket)
            else -> {
                val item = a as MediaItem
                val holder = b as SelectionImageViewHolder
                // As for images, the item changes first and the callback hears the new value.
                item.isSelected = !item.isSelected
                holder.binding.ivSelect.isSelected = item.isSelected
                holder.binding.ivSelect.setImageResource(
                    if (item.isSelected) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon
                )
                holder.callback(item)
            }
        }
    }
}
