/*
 * Picks one of three roles by kind, and every call returns Unit. The access role hides the grant
 * panel and starts StorageLoadTask. The folder role hands a tapped ContactItem to listController.
 * Any other kind counts the ticked files.
 */
package app.browser

import android.view.View
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Callbacks of the presentation picker. kind 0: storage access observer, loads the files once
 * granted; 1: row callback of the folder list, opens the tapped folder; 2: observer of the ticked
 * files, keeps their count.
 */
class SlideCallback(
    private val fragment: SlideSelectionFragment,
    private val kind: Int
) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Only an exact true starts a load; false or null leaves the panel as it is.
                if (value == true) {
                    fragment.grantLayout?.visibility = View.GONE
                    // A new scope with its own job, so the load is not tied to the fragment's
                    // lifecycle.
                    CoroutineScope(Dispatchers.IO).launch(block = StorageLoadTask(fragment, null))
                }
            }
            1 -> {
                if (value is ContactItem) {
                    // Arguments that are not a ContactItem are ignored.
                    fragment.listController?.open(value)
                }
            }
            else -> {
                // Any kind other than 0 and 1 ends up here. The value must be a List, and its size
                // becomes pendingCount before the rows are redrawn.
                fragment.pendingCount = (value as List<*>).size
                fragment.slideAdapter?.refresh()
            }
        }
        return Unit
    }
}
