package dialogs

import android.os.Bundle
import android.text.format.DateFormat
import android.text.format.Formatter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import app.ui.deferred.DeferredAction
import databinding.DialogFileInfoBinding
import java.io.File
import java.util.Date

/**
 * Details of one file (argument ARG_PATH): name, size, last change and location.
 */
class FileInfoDialog : DialogFragment() {

    private val binding: DialogFileInfoBinding by lazy { DeferredAction(this, 18).invoke() as DialogFileInfoBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val file = File(requireArguments().getString(ARG_PATH) ?: "")
        val details = TextView(requireContext())
        details.text = file.name + "\n" +
            Formatter.formatShortFileSize(requireContext(), file.length()) + "\n" +
            DateFormat.getDateFormat(requireContext()).format(Date(file.lastModified())) + "\n" +
            file.parent
        val padding = (16 * resources.displayMetrics.density).toInt()
        details.setPadding(padding, 0, padding, padding)
        (binding.root.getChildAt(0) as ViewGroup).addView(details)
        return binding.root
    }

    companion object {
        const val ARG_PATH = "path"

        fun newInstance(path: String): FileInfoDialog =
            FileInfoDialog().apply { arguments = Bundle().apply { putString(ARG_PATH, path) } }
    }
}
