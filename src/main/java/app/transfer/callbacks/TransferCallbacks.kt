/*
 * Holds a file source and a thumbnail source; loadFiles only delegates to the file source, and the
 * thumbnail source is kept for callers to read.
 */
package app.transfer.callbacks

import app.browser.ContactItem
import app.media.ContextFileSource
import app.media.ThumbnailSource

/**
 * Repository behind SelectionViewModel (kind 24): the presentation files of the device, with the
 * source of their thumbnails.
 */
class TransferCallbacks(
    val kind: Int,
    val fileSource: ContextFileSource,
    val thumbnails: ThumbnailSource,
) {
    fun loadFiles(): List<ContactItem> = fileSource.loadFiles()
}
