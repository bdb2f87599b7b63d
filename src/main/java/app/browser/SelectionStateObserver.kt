/*
 * Maps a list state onto the selection screen. An EmptyState hides the layout, stops loading and
 * shows a one-column grid. A LoadedState drives the selection icon, the header texts and the
 * adapter contents from its items. Any other state leaves the screen untouched.
 */
package app.browser

import com.example.smartswitchaws.R
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Updates the header, the select-all icon and the slideAdapter contents. Unlike
 * SlideListStateObserver, it never sets an adapter or changes the recycler views' visibility.
 */
class SelectionStateObserver(
    private val titleText: TextView,
    private val summaryText: TextView,
    private val emptyLayout: ConstraintLayout,
    private val listView: RecyclerView,
    private val selectionFragment: SlideSelectionFragment
) : (ListState) -> Unit {

    override fun invoke(pillState: ListState): Unit {
        val isEmpty = pillState is EmptyState
        val backCallback = selectionFragment.backCallback

        if (isEmpty) {
            emptyLayout.setVisibility(View.GONE)
            backCallback.setLoading(false)
            titleText.setText(selectionFragment.getString(R.string.grid_view))

            val layoutManager = selectionFragment.requireActivity()
            listView.setLayoutManager(GridLayoutManager(layoutManager, 1))

        } else if (pillState is LoadedState) {
            val state = pillState
            val list = state.items as Iterable<*>

            var count = 0
            val iterator = list.iterator()
            while (iterator.hasNext()) {
                // Every item must be a ContactItem; any other type throws ClassCastException.
                if ((iterator.next() as ContactItem).isSelected) {
                    count++
                }
            }

            // count never exceeds the size, so this passes only when every item is selected, and
            // then it sets the icon selected. A partial selection leaves the icon's selected flag
            // as it was.
            if ((state.items as List<*>).size <= count) {
                val icon = selectionFragment.ivSelected
                icon.setSelected(count == (state.items as List<*>).size)
            }

            val icon = selectionFragment.ivSelected
            val drawable: Int
            // An empty loaded list has count and size both 0, so it shows the checked drawable.
            if (count == (state.items as List<*>).size) {
                drawable = R.drawable.btn_check_on
            } else {
                drawable = R.drawable.outline_check_box_outline_24
            }

            icon.setImageResource(drawable)
            emptyLayout.setVisibility(View.VISIBLE)

            backCallback.setLoading(true)

            val folder = state.folder
            titleText.setText(folder.name)

            // selectedPosition receives the item count, not an index.
            selectionFragment.selectedPosition = (state.items as List<*>).size

            // For folder Docs with 4 items the summary is " Docs (4)", with a leading space.
            val summary = " " + folder.name + " (" + (state.items as List<*>).size + ")"
            summaryText.setText(summary)

            val slideAdapter = selectionFragment.slideAdapter
            if (slideAdapter != null) {
                val items = state.items as List<ContactItem>
                slideAdapter.submit(items)
            }
        }
    }
}
