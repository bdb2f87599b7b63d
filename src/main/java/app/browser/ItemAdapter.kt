/*
 * Displays one of four row kinds in a RecyclerView list, and the kind is fixed by the callback
 * passed to the constructor. Each constructor pairs a diff callback with a layout mode and stores
 * the callback as host. onCreateViewHolder casts host back to its concrete type and hands it to
 * the matching view holder. Binding then casts each list item to the type that mode expects and
 * attaches a ClickAction with a mode-specific code. Because the mode is held per adapter, a single
 * list never mixes row kinds.
 */
package app.browser

import android.util.Log
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import app.action.ImageSelectCallback
import app.bucket.Bucket
import app.bucket.SelectionBucket
import app.click.ClickAction
import app.databinding.ItemBucketBinding
import app.databinding.ItemImageBinding
import app.databinding.ItemSelectionBucketBinding
import app.databinding.ItemSelectionImageBinding
import app.diff.ItemDiffCallback
import app.item.ImageModel
import app.model.MediaItem

class ItemAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {
    /**
     * Callback given to created holders; its concrete type must match viewType, since
     * onCreateViewHolder casts it back.
     */
    val host: Function<*>
    /**
     * Layout mode: 0 image, 1 bucket, 2 selection image, 3 selection bucket; separate from the
     * type argument RecyclerView passes in.
     */
    val viewType: Int

    /**
     * The diff callback code and the stored mode are separate numbers: bucket rows use 1 and 1,
     * image rows 2 and 0, selection images 4 and 2, selection buckets 3 and 3.
     */
    constructor(e: BrowserCallback) : super(ItemDiffCallback(1)) {
        viewType = 1
        host = e
    }

    constructor(e: ImageSelectCallback) : super(ItemDiffCallback(2)) {
        viewType = 0
        host = e
    }

    constructor(e: SelectionImageCallback) : super(ItemDiffCallback(4)) {
        viewType = 2
        host = e
    }

    constructor(e: SelectionBucketCallback) : super(ItemDiffCallback(3)) {
        viewType = 3
        host = e
    }

    /**
     * Every position reports type 0, so RecyclerView keeps one holder pool; the layout choice
     * comes from the viewType field instead.
     */
    override fun getItemViewType(position: Int): Int {
        return 0
    }


    /**
     * The viewType argument is always 0 here and is not read; any field value other than 0, 1 or 2
     * falls through to selection bucket rows.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        when (this.viewType) {
            0 -> {
                val binding = ItemImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return ImageViewHolder(
                    binding,
                    host as ImageSelectCallback
                )
            }

            1 -> {
                val binding = ItemBucketBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return BucketViewHolder(
                    binding,
                    host as BrowserCallback
                )
            }

            2 -> {
                val binding = ItemSelectionImageBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return SelectionImageViewHolder(
                    binding,
                    host as SelectionImageCallback
                )
            }

            else -> {
                val binding = ItemSelectionBucketBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                return SelectionBucketViewHolder(
                    binding,
                    host as SelectionBucketCallback
                )
            }
        }
    }


    /**
     * Items must already have the type the mode expects, or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (this.viewType) {
            0 -> {
                holder as ImageViewHolder
                val item = getItem(position) as MediaItem
                holder.binding.model = ImageModel(item)

                Log.e("TAG viewModel", "bind: $item")
                // The tick icon is set on every bind because holders are recycled and would
                // otherwise keep the previous row's icon.
                if (item.isSelected) {
                    holder.binding.ivSelect.setImageResource(
                        R.drawable.ic_circle_tick
                    )
                } else {
                    holder.binding.ivSelect.setImageResource(
                        R.drawable.ic_circle_not_selected_icon

                    )
                }

                // Click code 15 takes the item first and the holder second; the bucket modes pass
                // the holder first.
                holder.binding.root.setOnClickListener(ClickAction(15, item, holder))
                holder.binding.ivSelect.setSelected(item.isSelected)
                // Applies the new model immediately, so the row is not drawn with the old holder's
                // values.
                holder.binding.executePendingBindings()

            }

            1 -> {
                holder as BucketViewHolder

                val item = getItem(position) as Bucket
                holder.binding.model = BucketModel(item)
                holder.binding.root.setOnClickListener(ClickAction(14, holder, item))
                holder.binding.executePendingBindings()

                Log.e("TAG", "bindTextLength: ${holder.binding.tvTitle}")


            }

            2 -> {


                holder as SelectionImageViewHolder

                val item = getItem(position) as MediaItem
                holder.binding.model = ImageModel(item)

                if (item.isSelected) {
                    holder.binding.ivSelect.setImageResource(
                        R.drawable.ic_circle_tick
                    )
                } else {
                    holder.binding.ivSelect.setImageResource(
                        R.drawable.ic_circle_not_selected_icon

                    )
                }

                // Same binding as mode 0, but with click code 18.
                holder.binding.root.setOnClickListener(ClickAction(18, item, holder))
                holder.binding.ivSelect.setSelected(item.isSelected)
                holder.binding.executePendingBindings()

            }

            else -> {
                holder as SelectionBucketViewHolder
                val item = getItem(position) as SelectionBucket
                // A SelectionBucket is wrapped in the same BucketModel type as plain Bucket rows.
                holder.binding.model = BucketModel(item)


                holder.binding.root.setOnClickListener(ClickAction(17, holder, item))
                holder.binding.executePendingBindings()


            }


        }
    }

    /**
     * Media rows use the path's hash code widened to Long, so two paths with equal hashes get the
     * same id; bucket rows use their numeric id directly.
     */
    override fun getItemId(position: Int): Long {
        val item = getItem(position)
        return when (this.viewType) {
            0 -> (item as MediaItem).path.hashCode().toLong()
            1 -> (item as Bucket).id.toLong()
            2 -> (item as MediaItem).path.hashCode().toLong()
            else -> (item as SelectionBucket).id.toLong()
        }
    }

}
