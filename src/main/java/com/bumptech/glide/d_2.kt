package com.bumptech.glide

import io.paperdb.Paper
import models.ImageData

/** The history of received files: the Paper book that ShowReceivedFilesActivity lists. */
object d_2 {
    private const val RECEIVED_BOOK = "data_history_received_remote"

    /** Records a received file; a file received again under the same path keeps one entry. */
    @JvmStatic
    fun e(item: ImageData) {
        val path = item.path ?: return
        // Paper stores each key as a file name, so the path itself cannot be the key.
        Paper.book(RECEIVED_BOOK).write(Integer.toHexString(path.hashCode()), item)
    }
}
