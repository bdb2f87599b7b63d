/*
 * Shows the given files as one comma-separated text, reveals the action button and binds it to
 * GalleryClickListener with code 5 and the selected list.
 */
package app.ui.handlers

import android.view.View
import app.ui.listeners.GalleryClickListener
import com.example.smartswitchaws.view.activities.GalleryActivity

/**
 * Shows the file names and wires the action button.
 */
suspend fun GalleryActivity.showFileListTask( files: ArrayList<Any>, selected: ArrayList<Any>) {
    // List.toString gives "[a.jpg, b.png]"; removing the brackets leaves "a.jpg, b.png", and it
    // also strips any bracket inside a name.
    var fileNames = files.toString()
    fileNames = fileNames.replace( "]", "" )
    fileNames = fileNames.replace( "[", "" )
    binding.fileNamesText.setText( fileNames )
    binding.fileNamesText.visibility = View.VISIBLE
    binding.fileActionButton.visibility = View.VISIBLE
    binding.fileActionButton.setOnClickListener(
        GalleryClickListener(5, this, selected)
    )
}
