/*
 * Renders each UI state it receives into a fragment's views, in one of two modes fixed by the
 * constructor used. Mode 0 handles BrowserUiState for a BrowserFragment, and mode 1 handles
 * SelectionUiState for a SelectionFragment. Both modes switch between a bucket list, where the
 * header bar is hidden and a fragment controller is disabled, and one bucket's images, where the
 * header shows the bucket name with its image count and a select-all indicator. The two
 * constructors take the same views in different parameter orders.
 */
package app.browser

import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import app.model.MediaItem

class StateObserver : (Any?) -> Any? {
    val kind: Int
    val fragment: Fragment
    /**
     * Header bar, shown only while a single bucket's images are displayed.
     */
    val root: ConstraintLayout
    val titleView: TextView
    val recycler: RecyclerView
    /**
     * Bucket list adapter; image lists go to a separate adapter held by the fragment.
     */
    val adapter: ListAdapter<*, *>
    /**
     * Receives the header with a leading space, e.g. " Camera (12)" for a bucket named Camera
     * holding 12 images.
     */
    val selectedLabel: TextView

    constructor(
        f: BrowserFragment,
        b: ConstraintLayout,
        c1: TextView,
        d1: RecyclerView,
        g: ItemAdapter,
        e: TextView
    ) : super() {
        kind = 0

        fragment = f
        root = b
        titleView = c1
        recycler = d1
        adapter = g
        selectedLabel = e
    }

    constructor(
        c1: TextView,
        e: TextView,
        b: ConstraintLayout,
        d1: RecyclerView,
        g: ItemAdapter,
        f: SelectionFragment
    ) : super() {
        kind = 1

        fragment = f
        root = b
        titleView = c1
        recycler = d1
        adapter = g
        selectedLabel = e
    }

    /**
     * A state that is neither of the mode's two handled subclasses is ignored, and a value of the
     * wrong state type throws on the cast.
     */
    override fun invoke(p1: Any?): Any? {


        when (kind) {

            0 -> {

                val uiState = p1 as BrowserUiState
                Log.e("testtag", "onViewCreated: observed")

                val f1 = (fragment as BrowserFragment)

                val b = root
                val c1 = titleView
                val d1 = recycler


                if (uiState is BucketsState) {
                    Log.e("testtag", "onViewCreated: Buckets")

                    f1.ivSelected.setSelected(false)
                    b.visibility = android.view.View.GONE
                    f1.loadingController.isEnabled = false
                    c1.text = f1.getString(R.string.folder_list_title)
                    // A fresh single-column GridLayoutManager is set each time this state arrives,
                    // so buckets are laid out one per row.
                    val gridLayoutManager = GridLayoutManager(f1.requireActivity(), 1)
                    d1.layoutManager = gridLayoutManager
                    d1.adapter = adapter
                    (adapter as ItemAdapter).submitList(uiState.buckets as List<Any>)


                } else if (uiState is ImagesState) {
                    f1.images = uiState.images
                    Log.e("testtag", "onViewCreated: Images")

                    val bucketItem = uiState.bucket
                    val imageList = uiState.images
                    // Counts selected images; select-all is ticked only when every image is
                    // selected, e.g. 3 of 3, and an empty bucket gives 0 of 0, so it is ticked
                    // too.
                    var selectedCount = 0
                    for (image in imageList) {
                        if (image.isSelected) {
                            selectedCount++
                        }
                    }
                    f1.ivSelected.setSelected(selectedCount == imageList.size)
                    Log.d("TAG", "onViewCreated:" + f1.ivSelected + " ")

                    f1.ivSelected.setImageResource(
                        if (f1.ivSelected.isSelected) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon
                    )

                    b.visibility = android.view.View.VISIBLE
                    // imageCount holds the total number of images, not the selected count.
                    f1.imageCount = imageList.size
                    val header =
                        " ${bucketItem.name}" + " (${imageList.size})"
                    selectedLabel.text = header
                    c1.text = bucketItem.name
                    // Submitting an empty list first clears the rows at once, so the next
                    // submission inserts every image again instead of diffing against the previous
                    // bucket's rows.
                    f1.imageAdapter.submitList(
                        emptyList()
                    )
                    f1.imageAdapter.submitList(imageList)

                }
            }

            else -> {

                val uiState = p1 as SelectionUiState

                val b = root
                val d1 = recycler
                val g = fragment as SelectionFragment
                val i = g.backCallback
                val c1 = titleView
                if (uiState is SelectionBucketsState) {
                    b.visibility = android.view.View.GONE
                    i.isEnabled = false
                    c1.text = g.getString(R.string.folder_list_title)
                    val gridLayoutManager = GridLayoutManager(g.requireActivity(), 1)
                    d1.layoutManager = gridLayoutManager
                    d1.adapter = adapter
                    (adapter as ItemAdapter).submitList(uiState.buckets as List<Any>)

                } else if (uiState is SelectionImagesState) {
                    val bucketItem = uiState.bucket
                    val imageList = uiState.images as List<MediaItem>
                    var selectedCount = 0
                    for (image in imageList) {
                        if (image.isSelected) {
                            selectedCount++
                        }
                    }
                    g.ivSelected.setSelected(selectedCount == imageList.size)
                    Log.d("TAG", "onViewCreatedS: " + imageList.size)
                    g.ivSelected.setImageResource(
                        if (selectedCount == imageList.size) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon
                    )

                    b.visibility = android.view.View.VISIBLE
                    // Enabled here and disabled in the buckets branch, so this callback is active
                    // only while one bucket's images are shown.
                    i.isEnabled = true
                    c1.text = bucketItem.name
                    // selectedPosition receives the total image count, not a position.
                    g.selectedPosition = imageList.size
                    val header =
                        " ${bucketItem.name}" + " (${imageList.size})"
                    val selectedLabel =
                        selectedLabel
                    selectedLabel.text = header
                    // slideAdapter may be null; in that case no images are submitted, but the
                    // header still updates.
                    val i1 = g.slideAdapter
                    i1?.submitList(
                        imageList
                    )
                }
            }

        }

        return Unit


    }
}
