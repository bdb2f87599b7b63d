package dialogs

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.MimeTypeMap
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.fragment.app.DialogFragment
import app.ui.deferred.DeferredAction
import com.example.smartswitchaws.R
import databinding.DialogFileOptionsBinding
import java.io.File

/**
 * What to do with one file (argument ARG_PATH): open it, share it, or see its details.
 */
class FileOptionsDialog : DialogFragment() {

    private val binding: DialogFileOptionsBinding by lazy { DeferredAction(this, 19).invoke() as DialogFileOptionsBinding }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val path = requireArguments().getString(ARG_PATH) ?: ""
        val file = File(path)
        val options = binding.root.getChildAt(0) as ViewGroup
        val padding = (16 * resources.displayMetrics.density).toInt()
        fun option(label: Int, action: () -> Unit) {
            val row = TextView(requireContext())
            row.setText(label)
            row.textSize = 16f
            row.setPadding(padding, padding, padding, padding)
            row.setOnClickListener {
                action()
                dismiss()
            }
            options.addView(row)
        }
        option(R.string.file_option_open) { start(Intent(Intent.ACTION_VIEW).setDataAndType(uriOf(file), mimeOf(file))) }
        option(R.string.file_option_share) {
            start(
                Intent.createChooser(
                    Intent(Intent.ACTION_SEND).setType(mimeOf(file)).putExtra(Intent.EXTRA_STREAM, uriOf(file)),
                    file.name
                )
            )
        }
        option(R.string.file_option_details) { FileInfoDialog.newInstance(path).show(parentFragmentManager, "file_info") }
        return binding.root
    }

    private fun uriOf(file: File) =
        FileProvider.getUriForFile(requireContext(), requireContext().packageName + ".provider", file)

    private fun mimeOf(file: File): String =
        MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"

    private fun start(intent: Intent) {
        try {
            startActivity(intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
            dismiss()
        }
    }

    companion object {
        const val ARG_PATH = "path"
    }
}
