/*
 * Robolectric tests that drive the data-selection screen, reached through the launcher-shortcut
 * path in Pickers, over the media store and phone book rows served by MediaRows. They check the
 * photo folder list and item selection, the contacts list with its count, select-all and written
 * vCards, a large phone book, the all-files access panel, and a counter of stored days. Each
 * screen test installs MediaRows and grants or denies storage before the screen starts, because
 * the screen reads access and rows as it opens.
 */
package app.browser

import android.Manifest
import android.app.Activity
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BrowserFragmentTest {
    /**
     * Three image rows in two folders, two in Camera and one in Screens, inserted without files as
     * MediaRows.file describes.
     */
    @Test fun photoBrowserListsFoldersAndTicksImagesIntoTheSendLabel() {
        Pickers.grantStorage()
        MediaRows.install()
        MediaRows.file("Camera", "a.jpg", "image/jpeg", write = false)
        MediaRows.file("Camera", "b.jpg", "image/jpeg", write = false)
        MediaRows.file("Screens", "c.png", "image/png", write = false)
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        val buckets = screen.findViewById<RecyclerView>(R.id.browserBuckets)
        // Waits for one bucket row per folder before the looper is run further.
        Pickers.waitFor { Pickers.rows(buckets).size == 2 }
        // Runs three more seconds of main-looper time so any pending dismissal runs before the
        // latest dialog is checked.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(3, java.util.concurrent.TimeUnit.SECONDS)
        assertTrue(!org.robolectric.shadows.ShadowDialog.getLatestDialog().isShowing)
        // texts collects visible TextView text depth-first, so the folder titles come out in view
        // order.
        assertEquals(listOf("Camera", "Screens"), Pickers.texts(screen.findViewById(R.id.browserLists)))
        // Opening the first folder should show its two images and a count label with a leading
        // space.
        Pickers.rows(buckets)[0].performClick()
        val images = screen.findViewById<RecyclerView>(R.id.browserImages)
        Pickers.waitFor { screen.findViewById<TextView>(R.id.browserCount).text.toString() == " Camera (2)" }
        Pickers.waitFor { images.visibility == android.view.View.VISIBLE && Pickers.rows(images).size == 2 }
        // One tick gives the singular "item"; a second tick, covering the whole folder, turns
        // select-all on.
        Pickers.rows(images)[0].performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 1 item" }
        val selectAll = screen.findViewById<ImageView>(R.id.browserSelectAll)
        // Select-all stays off while only part of the folder is ticked.
        assertTrue(!selectAll.isSelected)
        Pickers.rows(images)[1].performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 2 items" }
        assertTrue(selectAll.isSelected)
        // Back from the image grid returns to the folder list with both folders.
        screen.onBackPressedDispatcher.onBackPressed()
        Pickers.waitFor { buckets.visibility == android.view.View.VISIBLE && Pickers.rows(buckets).size == 2 }
    }

    /**
     * Contacts need READ_CONTACTS as well as storage access.
     */
    @Test fun contactsPickerListsThePhoneBookWithCountAndSelectAll() {
        shadowOf(Pickers.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Pickers.grantStorage()
        MediaRows.install()
        MediaRows.contact(1, "Ann", "555-0101")
        MediaRows.contact(2, "Bob", "555-0102")
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.tab(screen, "Contacts")
        val list = screen.findViewById<RecyclerView>(R.id.browserBuckets)
        Pickers.waitFor { Pickers.rows(list).size == 2 }
        // Each row shows the name and the number on two lines.
        assertEquals(listOf("Ann\n555-0101", "Bob\n555-0102"), Pickers.texts(list))
        assertEquals(" Contacts (2)", screen.findViewById<TextView>(R.id.browserCount).text.toString())
        val selectAll = screen.findViewById<ImageView>(R.id.browserSelectAll)
        // Ticking one of two contacts leaves select-all off; tapping select-all then ticks both.
        Pickers.rows(list)[0].performClick()
        assertTrue(!selectAll.isSelected)
        selectAll.performClick()
        assertTrue(selectAll.isSelected)
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 2 items" }
        // The screen's pending items are ContactItem entries whose path points to a written vCard
        // file, checked for the first contact's FN line.
        val cards = (screen as com.example.smartswitchaws.view.activities.DataSelectionActivity).pendingItems.map { (it as ContactItem).path }
        assertTrue(java.io.File(cards[0]).readText().contains("FN:Ann"))
    }

    /**
     * A phone book of 2001 entries must be counted in full and still show the select bar.
     */
    @Test fun contactsPickerShowsAPhoneBookOfMoreThan2000() {
        shadowOf(Pickers.app).grantPermissions(Manifest.permission.READ_CONTACTS)
        Pickers.grantStorage()
        MediaRows.install()
        for (i in 1L..2001L) MediaRows.contact(i, "C$i", "555-$i")
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.tab(screen, "Contacts")
        // Waits only for the first rows; the count label must already hold the full total by then.
        Pickers.waitFor { Pickers.rows(screen.findViewById(R.id.browserBuckets)).isNotEmpty() }
        assertEquals(" Contacts (2001)", screen.findViewById<TextView>(R.id.browserCount).text.toString())
        assertEquals(android.view.View.VISIBLE, screen.findViewById<android.view.View>(R.id.browserSelectBar).visibility)
    }

    /**
     * Three day strings, one repeated, are handed to ActionHandler against one PrefStore; the
     * counter ends at 2, so a repeated day is not counted twice.
     */
    @Test fun aStoredHeartbeatDayIsCountedOnce() {
        val store = app.dispatch.PrefStore()
        for (day in listOf("2024-05-01", "2024-05-02", "2024-05-01"))
            app.dispatch.ActionHandler(app.dispatch.SessionStore(), day, "agent", app.dispatch.PrefKey("agent"), 0).invoke(store)
        assertEquals(2L, store.get(app.dispatch.SessionStore.counter))
    }

    /**
     * Starts with all-files access denied, so the screen shows its permission panel.
     */
    @Test fun grantPanelAsksAllFilesAccessAndItsResultShowsTheFolders() {
        Pickers.storageAccess(false)
        MediaRows.install()
        MediaRows.file("Camera", "a.jpg", "image/jpeg", write = false)
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.waitFor { screen.findViewById<android.view.View>(R.id.browserPermissionLayout).visibility == android.view.View.VISIBLE }
        screen.findViewById<android.view.View>(R.id.browserGrant).performClick()
        // Tapping grant should have started an activity for result whose action ends in
        // ALL_FILES_ACCESS_PERMISSION.
        val request = shadowOf(screen).nextStartedActivityForResult
        assertTrue(request.intent.action!!.endsWith("ALL_FILES_ACCESS_PERMISSION"))
        // Access is granted before the result arrives; the screen should then list the one Camera
        // folder and hide the panel.
        Pickers.grantStorage()
        shadowOf(screen).receiveResult(request.intent, Activity.RESULT_OK, null)
        val buckets = screen.findViewById<RecyclerView>(R.id.browserBuckets)
        Pickers.waitFor { Pickers.rows(buckets).size == 1 }
        assertEquals(android.view.View.GONE, screen.findViewById<android.view.View>(R.id.browserPermissionLayout).visibility)
    }
}
