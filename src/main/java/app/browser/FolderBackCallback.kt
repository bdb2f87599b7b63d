/*
 * Created disabled. setLoading only switches isEnabled, and while the callback is enabled every
 * back press runs onBack instead of the default back handling.
 */
package app.browser

import androidx.activity.OnBackPressedCallback

/**
 * Back inside a picker: enabled while a folder or a file category is open, and then back returns
 * to the list above it instead of leaving the screen.
 */
class FolderBackCallback(private val onBack: () -> Unit) : OnBackPressedCallback(false) {

    fun setLoading(enabled: Boolean) {
        isEnabled = enabled
    }

    override fun handleOnBackPressed() {
        onBack()
    }
}
