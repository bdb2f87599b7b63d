/*
 * Lists the files in the received folder, newest first, and opens a tapped file with whatever app
 * handles its type. A DeferredAction creates the binding lazily on its first use in onCreate. The
 * same sorted list backs both the adapter and the click lookup, so positions always line up.
 */
package com.example.smartswitchaws.view.activities

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.webkit.MimeTypeMap
import android.widget.ArrayAdapter
import androidx.activity.enableEdgeToEdge
import androidx.core.content.FileProvider
import androidx.core.view.ViewCompat
import app.ui.deferred.DeferredAction
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import com.example.smartswitchaws.app.App
import databinding.ActivityShowLocalReceivedFileBinding
import java.io.File

/**
 * Files received over a local transfer (FileTransfer.receivedDir); a tap opens one.
 */
class ShowLocalReceivedFileActivity : BaseActivity() {
    @Suppress("UNCHECKED_CAST")
    val binding: ActivityShowLocalReceivedFileBinding by lazy(DeferredAction(this, 9) as () -> ActivityShowLocalReceivedFileBinding)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 17))
        binding.backButton.setOnClickListener { finish() }

        val folder = app.transfer.p2p.FileTransfer.receivedDir(this)
        // listFiles returns null when the folder is missing or unreadable, and that becomes an
        // empty list here; directories are filtered out.
        val files = (folder.listFiles() ?: emptyArray()).filter { it.isFile }.sortedByDescending { it.lastModified() }
        binding.emptyView.visibility = if (files.isEmpty()) View.VISIBLE else View.GONE
        binding.fileListView.adapter = ArrayAdapter(this, android.R.layout.simple_list_item_1, files.map { it.name })
        binding.fileListView.setOnItemClickListener { _, _, position, _ -> open(files[position]) }
    }

    private fun open(file: File) {
        // The authority is packageName plus ".provider", which has to match the FileProvider
        // declared for the app.
        val uri = FileProvider.getUriForFile(this, "$packageName.provider", file)
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(file.extension.lowercase()) ?: "*/*"
        try {
            // The read grant lets the viewer open the content URI; if no app can handle it, the
            // catch swallows the error and the tap does nothing.
            startActivity(Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime).addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION))
        } catch (e: ActivityNotFoundException) {
        }
    }
}
