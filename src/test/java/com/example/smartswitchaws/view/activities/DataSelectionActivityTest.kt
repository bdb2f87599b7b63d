/*
 * Drives the data-selection screen under Robolectric with the storage grant and media rows that
 * Pickers and MediaRows set up, and checks what a send or upload hands to the next screen. Each
 * test grants storage and installs media rows before opening the screen, because the screen reads
 * them while it starts. Pickers.waitFor then idles until the lists and labels, which load
 * asynchronously, settle. A local send ends at ActivitySelectConnection with the ticked names kept
 * in shared preferences, and a remote upload ends at ZipActivity with the files placed in
 * PermissionUtils.filesToZip.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.browser.MediaRows
import app.browser.Pickers
import com.example.smartswitchaws.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class DataSelectionActivityTest {
    /**
     * The test ticks all, unticks all, then ticks again. This checks that the send label follows
     * the count both ways, and that an empty send is refused with a toast before a real send goes
     * through.
     */
    @Test fun shortcutSendQueuesTickedPhotosForLocalTransfer() {
        Pickers.grantStorage()
        MediaRows.install()
        MediaRows.file("Camera", "a.jpg", "image/jpeg", write = false)
        MediaRows.file("Camera", "b.jpg", "image/jpeg", write = false)
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        assertTrue(screen is DataSelectionActivity)
        val buckets = screen.findViewById<RecyclerView>(R.id.browserBuckets)
        // Bucket rows appear only after loading, so the first row is clicked once it exists; both
        // photos sit in "Camera", so that row opens a list of two images.
        Pickers.waitFor { Pickers.rows(buckets).isNotEmpty() }
        Pickers.rows(buckets)[0].performClick()
        val images = screen.findViewById<RecyclerView>(R.id.browserImages)
        Pickers.waitFor { Pickers.rows(images).size == 2 }
        val selectAll = screen.findViewById<android.view.View>(R.id.browserSelectAll)
        selectAll.performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 2 items" }
        selectAll.performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send Now" }
        (screen as DataSelectionActivity).getBinding().sendButton.performClick()
        // With nothing ticked the send only shows the toast, so no activity may have been started.
        Pickers.waitFor { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "Select item" }
        assertEquals(null, shadowOf(screen).nextStartedActivity)
        selectAll.performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Send 2 items" }
        // Without this second of looper time, the second tap would fall in the same second as the
        // refused one and be dropped.
        org.robolectric.shadows.ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) // one send a second
        screen.getBinding().sendButton.performClick()
        var next: android.content.Intent? = null
        Pickers.waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(ActivitySelectConnection::class.java.name, next!!.component!!.className)
        // The queued list is read back as one string from "my_prefs", so the test checks only that
        // both names are present, not the format.
        val queued = screen.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("dataList", "")!!
        assertTrue(queued, "a.jpg" in queued && "b.jpg" in queued)
    }

    /**
     * filesToZip is a shared static list, so it is cleared first; otherwise entries from an
     * earlier test would break the exact equality at the end.
     */
    @Test fun remoteShortcutUploadsTheTickedFileThroughTheCloudCopy() {
        Pickers.grantStorage()
        MediaRows.install()
        val pdf = MediaRows.file("Docs", "r.pdf", "application/pdf")
        app.transfer.ui.PermissionUtils.filesToZip.clear()
        val screen = Pickers.fromShortcut("remote_up")
        Pickers.tab(screen, "Files")
        val tiles = screen.findViewById<android.view.ViewGroup>(R.id.scrollView).getChildAt(0) as android.view.ViewGroup
        // The tiles are the children of the scroll view's first child; the fifth tile, index 4, is
        // the one whose list then holds the single PDF.
        tiles.getChildAt(4).performClick()
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        Pickers.waitFor { Pickers.rows(list).size == 1 }
        Pickers.rows(list)[0].performClick()
        Pickers.waitFor { Pickers.sendLabel(screen) == "Upload 1 item" }
        (screen as DataSelectionActivity).getBinding().sendButton.performClick()
        var next: android.content.Intent? = null
        Pickers.waitFor { next = shadowOf(screen).nextStartedActivity; next != null }
        assertEquals(ZipActivity::class.java.name, next!!.component!!.className)
        // Comparing with listOf(pdf) proves that exactly the ticked file, and nothing more, was
        // queued.
        assertEquals(listOf(pdf), app.transfer.ui.PermissionUtils.filesToZip.toList())
    }

    /**
     * Storage access starts denied, so the gate asks for it. Access is granted before the result
     * comes back, because the gate decides on that result whether to go on.
     */
    @Test fun permissionGateOpensTheDataSelectionOnceAllFilesAccessIsGiven() {
        Pickers.storageAccess(false)
        val gate = org.robolectric.Robolectric.buildActivity(NewPermissionsActivity::class.java,
            android.content.Intent(Pickers.app, NewPermissionsActivity::class.java)).setup().get()
        org.robolectric.shadows.ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        gate.findViewById<android.view.View>(R.id.allowButton).performClick()
        val request = shadowOf(gate).nextStartedActivityForResult
        Pickers.grantStorage()
        shadowOf(gate).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        val next = shadowOf(gate).nextStartedActivity
        assertEquals(DataSelectionActivity::class.java.name, next.component!!.className)
        // A default of -1 makes the check fail if the category extra is missing, rather than
        // passing on 0.
        assertEquals(0, next.getIntExtra("category", -1))
    }

    /**
     * Both dialog fragments are shown on a bare FragmentActivity. After idling, each dialog must
     * be showing, and the first text view inside its first child group must hold its title string.
     */
    @Test fun fileInfoAndOptionsDialogsShowTheirLayouts() {
        val host = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java).setup().get()
        dialogs.FileInfoDialog().show(host.supportFragmentManager, "info")
        dialogs.FileOptionsDialog().show(host.supportFragmentManager, "options")
        shadowOf(android.os.Looper.getMainLooper()).idle()
        listOf("info" to R.string.layout_dialog_file_info_title, "options" to R.string.layout_dialog_file_options_title).forEach { (tag, title) ->
            val dialog = host.supportFragmentManager.findFragmentByTag(tag) as androidx.fragment.app.DialogFragment
            assertTrue(dialog.dialog!!.isShowing)
            assertEquals(host.getString(title), ((dialog.requireView() as android.view.ViewGroup).getChildAt(0) as android.view.ViewGroup)
                .getChildAt(0).let { (it as android.widget.TextView).text.toString() })
        }
    }
}
