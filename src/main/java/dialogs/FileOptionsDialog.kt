/*
 * Shows a DialogFileOptionsBinding view. The binding is made by DeferredAction on first access and
 * is then cached by lazy; onCreateView returns its root.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.deferred.DeferredAction
import databinding.DialogFileOptionsBinding

/**
 * Dialog offering actions on a file; its view is the dialog_file_options layout.
 */
class FileOptionsDialog : DialogFragment() {

    /**
     * If the action yields anything else, this cast throws ClassCastException.
     */
    val binding: DialogFileOptionsBinding by lazy { DeferredAction(this, 19).invoke() as DialogFileOptionsBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root
}
