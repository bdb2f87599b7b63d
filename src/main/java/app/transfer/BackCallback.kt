/*
 * Takes back presses only while enabled, and setLoading switches that on or off; a press returns
 * the picker to its folder list.
 */
package app.transfer

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import app.browser.SlideSelectionFragment

/**
 * Back inside a picker while a folder is open (enabled by setLoading(true)); kind 7
 * (SlideSelectionFragment) goes back to the folder list.
 */
class BackCallback(
    val kind: Int,
    val owner: Fragment,
    enabled: Boolean,
) : OnBackPressedCallback(enabled) {

    fun setLoading(loading: Boolean) {
        isEnabled = loading
    }

    /**
     * owner must be a SlideSelectionFragment whatever the kind is, and a null listController
     * leaves the press consumed with no effect.
     */
    override fun handleOnBackPressed() {
        (owner as SlideSelectionFragment).listController?.showFolders()
    }
}
