/*
 * Handles the select-all control. A click flips the ivSelected icon and pushes that state onto
 * every item in the slide adapter. It then attaches a SelectionStateObserver to the list
 * controller's collectJob, so the header and icon follow later list states.
 */
package app.browser

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.ui.handlers.ContactsObserver

class FilterToggleListener(
    private val titleText: TextView,
    private val summaryText: TextView,
    private val container: ConstraintLayout,
    private val listView: RecyclerView,
    private val selectionModel: SlideAdapter,
    private val selectionFragment: SlideSelectionFragment
) : View.OnClickListener {

    override fun onClick(view: View) {
        // 1. Toggle "Select All" icon state
        val icon = selectionFragment.ivSelected
        val newSelected = !icon.isSelected
        icon.setSelected(newSelected)

        // 2. Update adapter items
        val adapter = selectionFragment.slideAdapter

        if (adapter != null) {
            val targetState = selectionFragment.ivSelected.isSelected

            // Only items whose state differs are changed and reported. With three items of which
            // two are already selected, turning select-all on sends one ToggleSelect callback.
            for (item in adapter.listDiffer.items) {
                if (item.isSelected != targetState) {
                    item.isSelected = targetState
                    adapter.onItemAction.invoke(item, SelectionAction.ToggleSelect)
                }
            }

            // Refresh UI
            adapter.refresh()
        }

        // 3. Observe the current list state
        val controller = selectionFragment.listController
        if (controller != null) {
            val listStateFlow = controller.collectJob

            // The observer is tied to the fragment's view lifecycle, and nothing is observed when
            // the controller or collectJob is null.
            listStateFlow?.observe(
                selectionFragment.viewLifecycleOwner,
                ContactsObserver(
                    SelectionStateObserver(
                        titleText,
                        summaryText,
                        container,
                        listView,
                        selectionFragment
                    ),
                    5
                )
            )
        }
    }
}
