package com.bumptech.glide

import history.ReceivedHistoryItem
import io.paperdb.Paper
import models.ImageData

/** History of received files. */
object d_2 {
    /** Records a received file; a file received again keeps one entry. */
    @JvmStatic
    fun e(data: ImageData) {
        val path = data.path ?: return
        Paper.book("data_history_received_remote").write(path.hashCode().toString(), ReceivedHistoryItem(path))
    }
}
