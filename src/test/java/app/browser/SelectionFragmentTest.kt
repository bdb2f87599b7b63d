/*
 * Drives the send picker's Videos tab against fake media rows. Only the folder holding video rows
 * is listed, and opening it shows its two videos under a count header. One tap selects one item,
 * and select-all then selects the whole folder. Each check polls with Pickers.waitFor instead of
 * asserting at once.
 */
package app.browser

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SelectionFragmentTest {
    @Test fun videoPickerListsVideoFoldersAndSelectAllTicksTheFolder() {
        Pickers.grantStorage()
        MediaRows.install()
        MediaRows.file("Movies", "a.mp4", "video/mp4", write = false)
        MediaRows.file("Movies", "b.mp4", "video/mp4", write = false)
        // The JPEG in Camera must not yield a video bucket, so exactly one bucket row is awaited.
        MediaRows.file("Camera", "c.jpg", "image/jpeg", write = false)
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.tab(screen, "Videos")
        val buckets = screen.findViewById<RecyclerView>(R.id.browserBuckets)
        Pickers.waitFor { Pickers.rows(buckets).size == 1 }
        assertEquals(listOf("Movies"), Pickers.texts(buckets).take(1))
        Pickers.rows(buckets)[0].performClick()
        val videos = screen.findViewById<RecyclerView>(R.id.browserImages)
        Pickers.waitFor { screen.findViewById<TextView>(R.id.browserCount).text.toString() == " Movies (2)" }
        Pickers.waitFor { Pickers.rows(videos).size == 2 }
        // Tapping the second video selects it alone; select-all then adds the other, so the label
        // goes from 1 to 2 items.
        Pickers.rows(videos)[1].performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 1 item" }
        screen.findViewById<android.view.View>(R.id.browserSelectAll).performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 2 items" }
    }
}
