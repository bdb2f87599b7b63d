/*
 * Shared by ServerThread and ClientThread. exchange finds the host's activity, chooses to send or
 * receive from its intent, runs the whole stream on the calling thread, then toasts the count on
 * the UI thread. Both sides must write and read the int count, UTF name and long length in the
 * same order. Two receivers would each block reading the count.
 */
package app.transfer.p2p

import android.app.Activity
import android.content.Context
import android.os.Environment
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.Fragment
import app.transfer.HistoryItem
import io.paperdb.Paper
import org.json.JSONArray
import java.io.BufferedInputStream
import java.io.BufferedOutputStream
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.net.Socket

/**
 * What crosses the Wi-Fi Direct socket: the sender (screen opened with user=sender) writes the
 * count of its queued files ("dataList"), then for each file its name, its length and its bytes;
 * the other phone stores them in receivedDir. Both sides record the files in the local history.
 */
object FileTransfer {
    const val PORT = 8988

    /**
     * A Fragment host gives its activity, which is null when detached; exchange then returns
     * without touching the socket.
     */
    fun activityOf(host: Any): Activity? = (host as? Fragment)?.activity ?: host as? Activity

    fun exchange(socket: Socket, host: Any) {
        val activity = activityOf(host) ?: return
        // Any value of the user extra other than sender, or none, makes this side the receiver.
        val sender = activity.intent.getStringExtra("user") == "sender"
        val count = if (sender) send(socket, activity) else receive(socket, activity)
        activity.runOnUiThread {
            val text = if (sender) "Sent $count files" else "Received $count files"
            Toast.makeText(activity, text, Toast.LENGTH_SHORT).show()
        }
    }

    private fun send(socket: Socket, context: Context): Int {
        val queue = JSONArray(
            context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("dataList", "[]") ?: "[]"
        )
        // Paths that are not regular files are dropped before the count is written, so the count
        // always matches the files that follow.
        val files = (0 until queue.length()).map { File(queue.getJSONObject(it).getString("path")) }
            .filter { it.isFile }
        val out = DataOutputStream(BufferedOutputStream(socket.getOutputStream()))
        out.writeInt(files.size)
        for (file in files) {
            out.writeUTF(file.name)
            out.writeLong(file.length())
            FileInputStream(file).use { it.copyTo(out) }
        }
        // The buffered stream must be flushed, or its last bytes stay in memory when the socket
        // closes.
        out.flush()
        record("data_history_sent_local", files)
        Log.e("TESTTAG", "sent ${files.size} files")
        return files.size
    }

    /** Download/Received, or the app's own Downloads/Received while shared storage is not writable. */
    fun receivedDir(context: Context): File {
        val shared = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "Received")
        shared.mkdirs()
        if (shared.isDirectory && shared.canWrite()) return shared
        val own = File(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Received")
        own.mkdirs()
        return own
    }

    private fun receive(socket: Socket, context: Context): Int {
        val input = DataInputStream(BufferedInputStream(socket.getInputStream()))
        val count = input.readInt()
        val dir = receivedDir(context)
        val buffer = ByteArray(8192)
        val files = List(count) {
            // Only the last path component of the sent name is kept, so a name like ../x is stored
            // as x inside dir; a repeated name overwrites the earlier file.
            val file = File(dir, File(input.readUTF()).name)
            var left = input.readLong()
            FileOutputStream(file).use { out ->
                while (left > 0) {
                    // Reads no more than the bytes still owed to this file, so the next file's
                    // header is never consumed; for example, 10000 bytes left are read as 8192 and
                    // then 1808.
                    val n = input.read(buffer, 0, minOf(buffer.size.toLong(), left).toInt())
                    if (n < 0) throw java.io.EOFException("transfer ended early")
                    out.write(buffer, 0, n)
                    left -= n
                }
            }
            file
        }
        record("data_history_received_local", files)
        Log.e("TESTTAG", "received $count files in $dir, context ${context.packageName}")
        return count
    }

    /** Records the files that crossed in the local history book, once the stream is done. */
    private fun record(book: String, files: List<File>) {
        val history = Paper.book(book)
        // Keyed by the hash of the path, so recording the same path again overwrites its entry
        // instead of adding one.
        for (file in files) history.write(file.absolutePath.hashCode().toString(), HistoryItem(file.absolutePath))
    }
}
