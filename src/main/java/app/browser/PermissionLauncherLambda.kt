/*
 * Turns one boolean into the share list's layout: access shows the files and the share button and
 * hides the grant panel, and no access does the reverse. The selection bar is then decided on its
 * own.
 */
package app.browser

import android.view.View

/**
 * Storage access observer of the share list (kind 0): with access the file list and the share
 * button show and the grant panel goes; without it the panel shows instead.
 */
class PermissionLauncherLambda(
    private val fragment: ShareListFragment,
    private val kind: Int
) : (Boolean) -> Unit {

    override fun invoke(granted: Boolean) {
        val binding = fragment.binding
        if (granted) {
            binding.permissionLayout.visibility = View.GONE
            binding.filesLayout.visibility = View.VISIBLE
            fragment.btnShare.visibility = View.VISIBLE
        } else {
            binding.permissionLayout.visibility = View.VISIBLE
            binding.filesLayout.visibility = View.GONE
            // INVISIBLE rather than GONE, so the button keeps its space in the layout while it
            // cannot be used.
            fragment.btnShare.visibility = View.INVISIBLE
        }
        // The bar depends only on whether items is empty, not on access; for example, no access
        // with two items still shows it.
        binding.selectionLayout.visibility = if (fragment.items.isEmpty()) View.GONE else View.VISIBLE
    }
}
