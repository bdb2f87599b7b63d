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
        MediaRows.file("Docs", "r.pdf", "application/pdf")
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.tab(screen, "Presentations")
        val folders = screen.findViewById<RecyclerView>(R.id.recycler_view)
        Pickers.waitFor { Pickers.rows(folders).size == 1 }
        println("FOLDERS " + Pickers.texts(folders))
        Pickers.rows(folders)[0].performClick()
        val files = screen.findViewById<RecyclerView>(R.id.slideTabRecyclerView)
        Pickers.waitFor { Pickers.rows(files).size == 2 }
        println("FILES " + Pickers.texts(files) + Pickers.texts(screen.findViewById(R.id.tabsLayout)))
        screen.findViewById<android.view.View>(R.id.select_all).performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 2 items" }
        assertTrue(screen.findViewById<ImageView>(R.id.selectAllIcon).isSelected)
    }
}
