/*
 * Checks that each of the eight file-category tiles on the Files tab lists only the media-store
 * files of its type.
 */
package app.browser

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickerFragmentTest {
    @Test fun eachFileCategoryListsItsFilesFromTheMediaStore() {
        Pickers.grantStorage()
        MediaRows.install()
        MediaRows.file("DCIM", "p.jpg", "image/jpeg")
        MediaRows.file("Docs", "d.docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document")
        MediaRows.file("Movies", "v.mp4", "video/mp4")
        MediaRows.file("Music", "s.mp3", "audio/mpeg")
        MediaRows.file("Docs", "r.pdf", "application/pdf")
        MediaRows.file("Download", "z.zip", "application/zip")
        MediaRows.file("Docs", "t.txt", "text/plain")
        MediaRows.file("Download", "o.apk", "application/vnd.android.package-archive")
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.tab(screen, "Files")
        // The tiles are the children of the scroll view's single child, tapped in order from 0 to
        // 7.
        val tiles = (screen.findViewById<ViewGroup>(R.id.scrollView)).getChildAt(0) as ViewGroup
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        val found = (0 until 8).map { kind ->
            tiles.getChildAt(kind).performClick()
            // Waits until the list has an adapter or the empty text shows, whichever comes first.
            Pickers.waitFor { list.adapter != null || screen.findViewById<View>(R.id.pickerEmptyText).visibility == View.VISIBLE }
            // Keeps only the first line of each row's first visible text, the file name.
            val names = Pickers.rows(list).map { Pickers.texts(it).first().substringBefore('\n') }
            // Back returns to the tiles before the next one is tapped.
            screen.onBackPressedDispatcher.onBackPressed()
            names
        }
        // The second tile yields docx, txt and pdf, and the fifth to eighth one file each, so pdf
        // and txt appear in two lists.
        assertEquals(listOf(listOf("p.jpg"), listOf("d.docx", "t.txt", "r.pdf"), listOf("v.mp4"), listOf("s.mp3"),
            listOf("r.pdf"), listOf("z.zip"), listOf("t.txt"), listOf("o.apk")), found)
    }
}
