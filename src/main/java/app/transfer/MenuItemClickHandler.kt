/*
 * Popup menu listener for HistoryScreen that swaps the shown history fragment and the title
 * together. Returning false for other items leaves them to other handlers.
 */
package app.transfer

import android.view.MenuItem
import android.widget.PopupMenu
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HistoryScreen

/** History screen menu (kind 1): switch between the local and the remote transfer history. */
class MenuItemClickHandler(
    val screen: HistoryScreen,
    val kind: Int,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.remoteTransfer -> {
                // A fragment not yet created is skipped, but the title still changes.
                screen.remoteTransferFragment?.let { screen.showFragment(it) }
                screen.binding.txtTitle.text = "Remote Transfer"
            }

            R.id.dataTransfer -> {
                screen.dataTransferFragment?.let { screen.showFragment(it) }
                screen.binding.txtTitle.text = "Data Transfer"
            }

            else -> return false
        }
        return true
    }
}
