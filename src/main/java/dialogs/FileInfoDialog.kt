/*
 * Shows a DialogFileInfoBinding view. The binding comes from DeferredAction on first access and is
 * then cached by lazy, and onCreateView returns its root.
 */
package dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import app.ui.deferred.DeferredAction
import databinding.DialogFileInfoBinding

/**
 * Dialog showing a file's details; its view is the dialog_file_info layout.
 */
class FileInfoDialog : DialogFragment() {

    /**
     * The cast throws ClassCastException if the action yields another type.
     */
    val binding: DialogFileInfoBinding by lazy { DeferredAction(this, 18).invoke() as DialogFileInfoBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View = binding.root
}
