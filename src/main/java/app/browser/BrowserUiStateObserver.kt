/*
 * Renders each BrowserUiState emitted to it by switching the bucket list, image grid, empty view
 * and root layout between the folder list and one folder's images. A BucketsState fills a
 * one-column grid through adapter and later posts an ActionRunnable. An ImagesState fills the
 * fragment's imageAdapter in three columns, sets the title, count text and select-all icon, and
 * reveals the grid through a delayed GridDelayedTask. Both branches read and write fragment state
 * such as loadingController, imageCount and ivSelected and touch views, so calls must run on the
 * main thread while the fragment's views exist.
 */
package app.browser

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import app.background.ActionRunnable

/**
 * The bucket list and the image grid share this fragment. Each state swaps them through
 * visibility.
 */
class BrowserUiStateObserver(
    val fragment: BrowserFragment,
    val bucketList: RecyclerView,
    val imageList: RecyclerView,
    val rootLayout: ConstraintLayout,
    val titleView: TextView,
    val adapter: ItemAdapter,
    val countView: TextView
) : (Any?) -> Any? {

    /**
     * The argument is cast to BrowserUiState, so any other value, null included, throws. The
     * method always returns Unit.
     */
    override fun invoke(p1: Any?): Any? {
        val f0 = p1 as BrowserUiState



        if (f0 is BucketsState) {

            val b = bucketList
            val c1 = imageList
            val d1 = rootLayout
            val g = fragment
            val loadingController = g.loadingController
            val c = titleView


            Log.d("TAG", "onViewCreatedBuckets: ${(f0.buckets as List<*>).size}")
            // With no buckets, the empty view shows and both lists are hidden.
            if ((f0.buckets as List<*>).isEmpty()) {
                g.emptyView().setVisibility(android.view.View.VISIBLE)
                b.setVisibility(android.view.View.GONE)
                c1.setVisibility(android.view.View.GONE)
            } else {
                g.emptyView().setVisibility(android.view.View.GONE)
                b.setVisibility(android.view.View.VISIBLE)
                c1.setVisibility(android.view.View.GONE)
            }
            // The root layout is hidden for the folder list and shown again only in the images
            // branch.
            d1.setVisibility(android.view.View.GONE)
            // This repeats the empty-view rule from the branch above with the same condition.
            g.emptyView().setVisibility(
                if ((f0.buckets as List<*>).isEmpty()) {
                    android.view.View.VISIBLE
                } else {
                    android.view.View.GONE
                }
            )
            // Stays enabled only while a folder's images are shown, because the images branch
            // turns it back on.
            loadingController.isEnabled = false
            c.text = g.getString(R.string.folder_list_title)
            val gridLayoutManager = GridLayoutManager(g.requireActivity(), 1)
            c1.setLayoutManager(gridLayoutManager)
            c1.setAdapter(adapter)
            // The same adapter object is set again and refilled on every bucket emission.
            adapter.submitList(f0.buckets as List<Any>)

            // Each bucket state posts ActionRunnable action 14 to run after 3 s, so repeated
            // emissions queue repeated runs.
            Handler(
                Looper.getMainLooper()
            ).postDelayed(
                ActionRunnable(
                    g,
                    14
                ),
                3000L
            )


        } else if (f0 is ImagesState) {
            // Clearing first keeps the previous bucket's images from showing while the new list is
            // diffed.
            fragment.imageAdapter.submitList(null)

            val b = bucketList
            val c1 = imageList
            val d1 = rootLayout
            val g = fragment
            val loadingController = g.loadingController
            val c = titleView
            // Unlike the folder branch, this branch hides the bucket list in both cases.
            if (f0.images.isEmpty()) {
                g.emptyView().setVisibility(android.view.View.VISIBLE)
                b.visibility = android.view.View.GONE
                c1.visibility = android.view.View.GONE
            } else {
                g.emptyView().setVisibility(android.view.View.GONE)
                b.visibility = android.view.View.GONE
                c1.visibility = android.view.View.VISIBLE
            }

            val imageList1 = f0.images
            // Counts the ticked images for the select-all toggle below. With 5 images and 5 ticked
            // the toggle ends selected, and with 4 ticked it does not.
            var selected = 0
            for (image in imageList1) {
                if (image.isSelected) selected++
            }

            d1.setVisibility(android.view.View.VISIBLE)
            // imageCount records the folder's total, not the number ticked.
            g.imageCount = imageList1.size
            // Example: a folder "Camera" with 12 images gives " Camera (12)", with a leading
            // space.
            val count =
                " ${f0.bucket.name}" + " (${imageList1.size})"
            countView.text = count
            loadingController.isEnabled = true
            c.text = f0.bucket.name
            // Images use a three-column grid, while buckets use one column.
            c1.setLayoutManager(GridLayoutManager(g.requireActivity(), 3))
            c1.setAdapter(g.imageAdapter)
            g.imageAdapter.submitList(imageList1)
            // The grid is hidden even when it has images. GridDelayedTask(c1, 0) is posted 100
            // ms later on the main looper.
            c1.setVisibility(android.view.View.GONE)
            // An empty image list sets the toggle to selected, because 0 == 0.
            g.ivSelected.setSelected(
                selected == imageList1.size
            )
            // The icon is read back from the state set just above, so tick and icon always agree.
            g.ivSelected.setImageResource(
                if (g.ivSelected.isSelected) R.drawable.ic_circle_tick else R.drawable.ic_circle_not_selected_icon
            )
            Handler(Looper.getMainLooper()).postDelayed(
                GridDelayedTask(
                    c1,
                    0
                ),
                100L
            )

        }

        return Unit
    }
}
