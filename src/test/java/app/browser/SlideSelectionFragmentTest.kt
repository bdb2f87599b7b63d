/*
 * Exercises the Presentations tab of the send picker. The first test seeds two slide decks in Work
 * and a PDF in Docs, and expects one folder row labelled with its count. It opens that folder to
 * list both decks and uses select-all to pick them, checking the send label, the select-all icon
 * and the status line. The second test starts without storage access and taps the panel's
 * ivChildBack view to request all-files access. It then checks that an OK result after granting
 * loads the folder list and hides the panel.
 */
package app.browser

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SlideSelectionFragmentTest {
    @Test fun presentationPickerListsFoldersOfSlidesAndSelectAllTicksThem() {
        Pickers.grantStorage()
        MediaRows.install()
        MediaRows.file("Work", "q1.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation")
        MediaRows.file("Work", "q2.ppt", "application/vnd.ms-powerpoint")
        // The PDF's MIME type is not a presentation type, so Docs gives no folder row and only
        // Work is expected.
        MediaRows.file("Docs", "r.pdf", "application/pdf")
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.tab(screen, "Presentations")
        val folders = screen.findViewById<RecyclerView>(R.id.recycler_view)
        Pickers.waitFor { Pickers.rows(folders).size == 1 }
        // The row text joins folder name and file count: Work holds q1.pptx and q2.ppt, so the row
        // reads Work (2).
        assertEquals(listOf("Work (2)"), Pickers.texts(folders))
        Pickers.rows(folders)[0].performClick()
        val files = screen.findViewById<RecyclerView>(R.id.slideTabRecyclerView)
        Pickers.waitFor { Pickers.rows(files).size == 2 }
        assertEquals(listOf("q1.pptx", "q2.ppt"), Pickers.texts(files))
        screen.findViewById<android.view.View>(R.id.select_all).performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 2 items" }
        assertTrue(screen.findViewById<ImageView>(R.id.selectAllIcon).isSelected)
        val status = screen.findViewById<android.widget.TextView>(R.id.status)
        assertEquals(android.view.View.VISIBLE, status.visibility)
        assertEquals("Select files to send", status.text.toString())
    }

    @Test fun grantPanelAsksAllFilesAccessAndItsResultLoadsThePresentations() {
        Pickers.storageAccess(false)
        MediaRows.install()
        MediaRows.file("Work", "q1.pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation")
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.tab(screen, "Presentations")
        assertEquals(android.view.View.VISIBLE, screen.findViewById<android.view.View>(R.id.permissionLayout1).visibility)
        // In this panel, ivChildBack is the view whose click starts the all-files-access request
        // checked below.
        screen.findViewById<android.view.View>(R.id.ivChildBack).performClick()
        val request = org.robolectric.Shadows.shadowOf(screen).nextStartedActivityForResult
        assertTrue(request.intent.action!!.endsWith("ALL_FILES_ACCESS_PERMISSION"))
        Pickers.grantStorage()
        org.robolectric.Shadows.shadowOf(screen).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        val folders = screen.findViewById<RecyclerView>(R.id.recycler_view)
        Pickers.waitFor { Pickers.rows(folders).size == 1 }
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.permissionLayout1).visibility)
    }
}
