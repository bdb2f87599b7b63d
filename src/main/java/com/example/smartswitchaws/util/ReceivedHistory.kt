/*
 * Stores received-file entries in a Paper book, keyed by the hash of the path.
 */
package com.example.smartswitchaws.util

import history.ReceivedHistoryItem
import io.paperdb.Paper
import models.ImageData

/** History of received files. */
object ReceivedHistory {
    /** Records a received file; a file received again keeps one entry. */
    @JvmStatic
    fun record(data: ImageData) {
        // Items without a path are skipped.
        val path = data.path ?: return
        // Because the key comes from the path, a second write for the same path overwrites the
        // first.
        Paper.book("data_history_received_remote").write(path.hashCode().toString(), ReceivedHistoryItem(path))
    }
}
