package app.click

import android.view.View
import app.browser.BucketViewHolder
import app.browser.ImageViewHolder
import app.browser.SelectionBucketViewHolder
import app.browser.SelectionImageViewHolder
import app.model.MediaItem
import com.example.smartswitchaws.R

/**
 * Taps on the browser rows. 14 and 17 open a folder (a: holder, b: folder); 15 and 18 tick or untick
 * an image (a: MediaItem, b: holder) and tell the holder's callback.
 */
class ClickAction(val kind: Int, val a: Any, val b: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            14 -> (a as BucketViewHolder).callback(b)
            17 -> (a as SelectionBucketViewHolder).callback(b)
            15 -> {
                val item = a as MediaItem
                val holder = b as ImageViewHolder
                item.isSelected = !item.isSelected
                holder.binding.ivSelect.setImageResource(if (item.isSelected) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon)
                holder.binding.ivSelect.isSelected = item.isSelected
                holder.callback(item)
            }
            else -> {
                val item = a as MediaItem
                val holder = b as SelectionImageViewHolder
                item.isSelected = !item.isSelected
                holder.binding.ivSelect.setImageResource(if (item.isSelected) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon)
                holder.binding.ivSelect.isSelected = item.isSelected
                holder.callback(item)
            }
        }
    }
}
