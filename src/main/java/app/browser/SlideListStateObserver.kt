/*
 * Switches the presentation picker between its folder list and one folder's files. Both states put
 * their rows into gridView, and listView is shown only for a non-empty folder list. Besides the
 * lists, it turns the back callback off for folders and on for a folder, sets the title, the
 * select-all icon and the summary, and stores the item count in the fragment. A state that is
 * neither EmptyState nor LoadedState changes nothing.
 */
package app.browser

import com.example.smartswitchaws.R
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * Renders a ListState. EmptyState shows the folder list in a one-column grid using selectionModel.
 * LoadedState shows one folder's items in a three-column grid using the fragment's slideAdapter.
 */
class SlideListStateObserver(
    private val listView: RecyclerView,
    private val gridView: RecyclerView,
    private val contentLayout: ConstraintLayout,
    private val bottomBar: ConstraintLayout,
    private val selectionFragment: SlideSelectionFragment,
    private val titleText: TextView,
    private val selectionModel: SlideAdapter,
    private val summaryText: TextView
) : (ListState) -> Unit {

    override fun invoke(pillState: ListState): Unit {
        val isEmpty = pillState is EmptyState
        // Disabled on the folder list and enabled inside a folder, so Back leaves a folder before
        // it leaves the screen.
        val backCallback = selectionFragment.backCallback

        if (isEmpty) {
            val emptyState = pillState as EmptyState

            // An empty folder list hides both recycler views and leaves contentLayout untouched.
            if ((emptyState.folder as Collection<*>).isEmpty()) {
                listView.setVisibility(View.GONE)
                gridView.setVisibility(View.GONE)
            } else {
                contentLayout.setVisibility(View.GONE)
                listView.setVisibility(View.VISIBLE)
                gridView.setVisibility(View.GONE)
            }

            // Folder rows carry no tick, so the select bar is hidden on the folder list.
            bottomBar.setVisibility(View.GONE)
            backCallback.setLoading(false)

            // The folder list always gets the same fixed title.
            titleText.setText(selectionFragment.getString(R.string.grid_view))

            val layoutManager = selectionFragment.requireActivity()
            // A grid of one column acts as a plain vertical list; requireActivity throws when the
            // fragment is not attached.
            gridView.setLayoutManager(GridLayoutManager(layoutManager, 1))

            val adapter = selectionModel
            gridView.setAdapter(adapter)

            // In EmptyState, folder is handed to the adapter as a List of ContactItem.
            adapter.submit(emptyState.folder as List<ContactItem>)

        } else if (pillState is LoadedState) {
            val state = pillState

            if ((state.items as Collection<*>).isEmpty()) {
                listView.setVisibility(View.GONE)
                gridView.setVisibility(View.GONE)
            } else {
                contentLayout.setVisibility(View.GONE)
                listView.setVisibility(View.GONE)
                gridView.setVisibility(View.VISIBLE)
            }

            val list = state.items as Iterable<*>
            // For example, 5 items with 3 ticked give selectedCount 3, which leaves the icon off.
            var selectedCount = 0
            val iterator = list.iterator()

            while (iterator.hasNext()) {
                if ((iterator.next() as ContactItem).isSelected) {
                    selectedCount++
                }
            }

            val checkbox = selectionFragment.ivSelected
            // The select-all icon is on only when every item is selected. An empty list gives 0 ==
            // 0, so the icon is on.
            checkbox.setSelected(selectedCount == (state.items as List<*>).size)
            // The select bar shows for any opened folder, even an empty one.
            bottomBar.setVisibility(View.VISIBLE)

            // From here on, Back returns to the folder list.
            backCallback.setLoading(true)

            val folder = state.folder
            // The title becomes the opened folder's name.
            titleText.setText(folder.name)

            // selectedPosition receives the total item count, not a position.
            selectionFragment.selectedPosition = (state.items as List<*>).size

            // For example, folder "Docs" with 12 items gives " Docs (12)".
            val summary = " " + folder.name + " (" + (state.items as List<*>).size + ")"
            summaryText.setText(summary)

            val layoutManager = selectionFragment.requireActivity()
            // Files show in three columns.
            gridView.setLayoutManager(GridLayoutManager(layoutManager, 3))

            val adapter = selectionFragment.slideAdapter
            gridView.setAdapter(adapter)

            val slideAdapter = selectionFragment.slideAdapter
            // When slideAdapter is null, the grid gets a null adapter and nothing is submitted.
            if (slideAdapter != null) {
                val items = state.items as List<ContactItem>
                slideAdapter.submit(items)
            }

            // Logs the item count of every LoadedState at error level.
            Log.e("TAG", "onViewCreated list size: " + (state.items as List<*>).size)

            // The grid is hidden again right after being shown above. GridDelayedTask runs on the
            // main looper about 100 ms later, with gridView and 1.
            gridView.setVisibility(View.GONE)
            Handler(Looper.getMainLooper()).postDelayed(GridDelayedTask(gridView, 1), 100L)
        }
    }
}
