/*
 * Helpers shared by both history tabs. readHistory turns a Paper book into HistoryItems, and
 * historyView builds a scrollable list of titled sections from them. openHistoryFile hands a
 * chosen file to another app.
 */
package app.transfer

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.view.View
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import io.paperdb.Paper
import java.io.File

/** The files recorded in a history book, newest last, dropping entries whose file is gone. */
fun readHistory(book: String): List<HistoryItem> {
    val store = Paper.book(book)
    // Stored entries may be a HistoryItem or one of two model types carrying a path. Entries
    // without a path and any other type are dropped, and so is a file deleted since it was
    // recorded.
    return store.allKeys.mapNotNull { key ->
        when (val entry = store.read<Any>(key)) {
            is HistoryItem -> entry
            is models.ImageData -> entry.path?.let(::HistoryItem)
            is history.ReceivedHistoryItem -> entry.path?.let(::HistoryItem)
            else -> null
        }
    }.filter { File(it.path).exists() }
}

/**
 * A plain history list: one titled section per list; tapping a row reports (position in its
 * list, section index) to onClick.
 */
fun historyView(
    context: Context,
    sections: List<Pair<String, List<HistoryItem>>>,
    onClick: (Int, Int) -> Unit,
): View {
    val column = LinearLayout(context)
    column.orientation = LinearLayout.VERTICAL
    // This is 16 dp in pixels: at density 2.0 it is 32 px, and rows use half of it.
    val pad = (16 * context.resources.displayMetrics.density).toInt()
    column.setPadding(pad, pad, pad, pad)
    // The section index becomes the type passed to onClick, so with sections Received and Sent, a
    // tap on the third sent row reports (2, 1).
    sections.forEachIndexed { type, (title, items) ->
        val header = TextView(context)
        header.text = "$title (${items.size})"
        header.setTypeface(header.typeface, Typeface.BOLD)
        header.setPadding(0, pad, 0, pad / 2)
        column.addView(header)
        items.forEachIndexed { position, item ->
            val row = TextView(context)
            row.text = File(item.path).name
            row.setPadding(0, pad / 2, 0, pad / 2)
            row.setOnClickListener { onClick(position, type) }
            column.addView(row)
        }
    }
    val scroll = ScrollView(context)
    scroll.addView(column)
    return scroll
}

/** Opens a history file with an app that can show its type. */
fun openHistoryFile(context: Context, uri: Uri, mime: String?) {
    // A null mime falls back to any type so a viewer can still be offered; the read grant lets the
    // receiving app open a content URI.
    val intent = Intent(Intent.ACTION_VIEW).setDataAndType(uri, mime ?: "*/*")
        .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
    try {
        context.startActivity(intent)
    } catch (e: ActivityNotFoundException) {
        Toast.makeText(context, "No app can open this file", Toast.LENGTH_SHORT).show()
    }
}
