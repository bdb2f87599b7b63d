/*
 * Robolectric tests of the file-transfer screens. They cover picking files and queueing them for
 * the sender, the sender and receiver screens with their exit dialogs and storage permission,
 * unzipping a received archive, and listing and opening received files and the transfer history.
 * @Before clears f_2.c, backs external storage with a fresh sdcard folder and moves the clock
 * forward five seconds. The helpers settle, started and toast drain the main looper between short
 * real sleeps until an intent or toast appears or a retry count runs out, so work posted from
 * other threads has time to land. Selections pass through SlideViewModel,
 * PermissionUtils.selectedItems and the dataList entry of my_prefs. Received files are read from
 * FileTransfer.receivedDir.
 */
package com.example.smartswitchaws.view.activities

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.transfer.HistoryItem
import app.transfer.p2p.FileTransfer
import app.transfer.ui.PermissionUtils
import app.transfer.ui.UnzipTask
import app.ui.handlers.FileSizeVisibilityTask
import app.viewmodel.SlideViewModel
import com.bumptech.glide.f_2
import com.example.smartswitchaws.R
import io.paperdb.Paper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class TransferFilesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before fun device() {
        // f_2.c is static state, and several tests wait until f_2.c is showing. A value left over
        // from an earlier test would end those waits at once, so it is cleared first.
        f_2.c = null
        // Both the external storage directory and the public directory point at the same sdcard
        // folder, so files written or read through either end up in one place.
        val sdcard = ShadowEnvironment.addExternalDir("sdcard")
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.toPath())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    /**
     * Sets the manage_external_storage app op for this app's uid. The receiver test uses
     * MODE_ERRORED to deny all-files access and MODE_ALLOWED to grant it.
     */
    private fun storageAccess(mode: Int) = app.getSystemService(AppOpsManager::class.java)
        .setMode("android:manage_external_storage", android.os.Process.myUid(), app.packageName, mode)

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        // Giving the active network NET_CAPABILITY_INTERNET makes connectivity checks through
        // ConnectivityManager report the device as online.
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    /**
     * Drains the main looper, sleeps 30 ms of real time so other threads can post, then drains
     * again to run what they posted.
     */
    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The first activity of class [cls] that [from] starts, waiting for background work. */
    private fun started(from: Activity, cls: Class<*>): Intent? {
        // Up to 400 settles, about 12 s of sleep in all. Each pass takes every intent started so
        // far and drops those of other classes, so an earlier start of a different screen is
        // discarded, not kept.
        repeat(400) {
            settle()
            while (true) {
                // Reads the activity's own started intents first, then the application's, because
                // a start may go through either context. The elvis chain breaks out of the loop
                // once both are empty.
                val next = shadowOf(from).nextStartedActivity ?: shadowOf(app).nextStartedActivity ?: break
                if (next.component?.className == cls.name) return next
            }
        }
        return null
    }

    private fun toast(text: String): Boolean {
        // Up to 300 settles, about 9 s. Only the latest toast is compared, so the wanted text must
        // be the most recent toast at the moment it is checked.
        repeat(300) { settle(); if (ShadowToast.getTextOfLatestToast() == text) return true }
        return false
    }

    /**
     * Opens DataSelectionActivity with category 0 and the given remote_transfer flag, then settles
     * once so its first posted work has run.
     */
    private fun picker(remote: Boolean): DataSelectionActivity = Robolectric.buildActivity(
        DataSelectionActivity::class.java,
        Intent(app, DataSelectionActivity::class.java).putExtra("category", 0).putExtra("remote_transfer", remote)
    ).setup().get().also { settle() }

    /**
     * Writes a small text file under filesDir, replacing any earlier file of the same name, and
     * returns it.
     */
    private fun file(name: String, text: String) = File(app.filesDir, name).apply { writeText(text) }

    @Test fun selectedFilesAreQueuedForTheSender() {
        val doc = file("notes.txt", "hello")
        val act = picker(false)
        // ViewModelProvider is scoped to the activity, so this is the same SlideViewModel the
        // activity uses. Ticking the path here makes the send button see exactly one selected
        // file.
        ViewModelProvider(act)[SlideViewModel::class.java].onTickChanged(doc.path, true)
        settle()
        act.getBinding().sendButton.performClick()
        val next = started(act, ActivitySelectConnection::class.java)
        assertEquals("sender", next!!.getStringExtra("user"))
        // The queue is read as raw text and only checked to contain the path, so the test passes
        // whatever format dataList uses.
        val queue = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("dataList", "")!!
        assertTrue(queue, queue.contains(doc.path))
    }

    @Test fun emptySelectionShowsItsMessage() {
        val act = picker(false)
        act.getBinding().sendButton.performClick()
        // With nothing ticked, the send button should only show the Select item toast instead of
        // moving on.
        assertTrue(toast("Select item"))
    }

    @Test fun senderExitDialogStaysOrLeaves() {
        val act = Robolectric.buildActivity(SendActivity::class.java).setup().get()
        act.onBackPressed()
        // The first back press opens the exit dialog. Its negative button should close it and
        // leave the sender running, with its shimmer still visible.
        act.dialog!!.findViewById<View>(R.id.btnNegative).performClick()
        assertFalse(act.dialog!!.isShowing)
        assertEquals(View.VISIBLE, act.getBinding().shimmer.visibility)
        act.onBackPressed()
        act.dialog!!.findViewById<View>(R.id.btnPositive).performClick()
        // A second back press and the positive button should leave the screen. Twenty settles give
        // any posted teardown time to run before isFinishing is read.
        repeat(20) { settle() }
        assertTrue(act.isFinishing)
    }

    @Test fun sendDataQueuesTheSelectionOrSaysNothingIsSelected() {
        // selectedItems lives on PermissionUtils, not on an instance, so it is cleared at both
        // ends of this test. With it empty, SendDataActivity should toast and finish straight
        // away.
        PermissionUtils.selectedItems.clear()
        val empty = Robolectric.buildActivity(SendDataActivity::class.java).setup().get()
        assertTrue(toast("Select item"))
        assertTrue(empty.isFinishing)
        val doc = file("photo.jpg", "jpg")
        PermissionUtils.selectedItems.add(doc)
        val act = Robolectric.buildActivity(SendDataActivity::class.java).setup().get()
        assertNotNull(started(act, ActivitySelectConnection::class.java))
        assertTrue(app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getString("dataList", "")!!.contains(doc.path))
        PermissionUtils.selectedItems.clear()
    }

    @Test fun receiverAsksForStorageUntilGrantedAndShowsTheLargeFileNotice() {
        val intent = Intent(app, ReceiverActivity::class.java).putExtra("user", "sender")
        storageAccess(AppOpsManager.MODE_ERRORED)
        val act = Robolectric.buildActivity(ReceiverActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, act.binding.layoutRequestUsbPermission.visibility)
        // Clicking the prompt starts an activity for a result. The app op is switched to allowed
        // before the result is faked back as RESULT_OK, after which the prompt should hide.
        act.binding.layoutRequestUsbPermission.performClick()
        val request = shadowOf(act).nextStartedActivityForResult
        storageAccess(AppOpsManager.MODE_ALLOWED)
        shadowOf(act).receiveResult(request.intent, Activity.RESULT_OK, null)
        assertEquals(View.GONE, act.binding.layoutRequestUsbPermission.visibility)
        // 100 MiB plus one byte is 104857601 and exactly 100 MiB is 104857600. The two calls are
        // expected to give VISIBLE and then INVISIBLE for receiverFiless. Note that both the size
        // and the last argument differ between the calls.
        FileSizeVisibilityTask(100L * 1024 * 1024 + 1, act, 0).run()
        assertEquals(View.VISIBLE, act.binding.receiverFiless.visibility)
        FileSizeVisibilityTask(100L * 1024 * 1024, act, 1).run()
        assertEquals(View.INVISIBLE, act.binding.receiverFiless.visibility)
        act.onBackPressed()
        // The back dialog is found through ShadowDialog. Its negative button should dismiss it
        // without leaving the receiver.
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<View>(R.id.btnNegative).performClick()
        assertFalse(dialog.isShowing)
    }

    @Test fun receivedArchiveIsUnzippedAndListed() {
        online()
        ads.AdsInitializer.isNativeLoading = false // a load an earlier test left unfinished
        val storage = File(app.filesDir, "amplify-storage").apply { mkdirs() }
        // A zip named k42 under filesDir/amplify-storage holds one song.mp3 of 2048 zero bytes.
        // ReceiveDataActivity is given that name through the key extra.
        ZipOutputStream(File(storage, "k42").outputStream()).use { zip ->
            zip.putNextEntry(ZipEntry("song.mp3")); zip.write(ByteArray(2048)); zip.closeEntry()
        }
        val receive = Robolectric.buildActivity(ReceiveDataActivity::class.java,
            Intent(app, ReceiveDataActivity::class.java).putExtra("key", "k42")).setup()
        val act = receive.get()
        // Settles until f_2.c is showing. After that the remaining passes do nothing, so the wait
        // lasts at most about 500 × 30 ms = 15 s.
        repeat(500) { if (f_2.c?.isShowing != true) settle() }
        assertTrue(File(FileTransfer.receivedDir(app), "song.mp3").isFile)
        f_2.c!!.findViewById<View>(R.id.go_received_files).performClick()
        val next = started(act, ShowReceivedFilesActivity::class.java)!!
        assertEquals("unzipped", next.getStringExtra("showType"))
        val list = Robolectric.buildActivity(ShowReceivedFilesActivity::class.java, next).setup().get()
        repeat(2) { settle(); list.binding.recyclerView.run { measure(0, 0); layout(0, 0, 1080, 8000) } } // every row, the ad's too
        // The expected row text pairs the name with its size: 2048 bytes appear as 2.0 KB.
        assertTrue(texts(list.binding.recyclerView).any { it.text.toString() == "song.mp3\n2.0 KB" })
        // Position 0 is the file, and position 1 is expected to be the native ad row. The holder
        // only exists because of the measure and layout above.
        val adRow = list.binding.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView as android.view.ViewGroup
        assertTrue(adRow.getChildAt(0) is com.google.android.gms.ads.nativead.NativeAdView)
        assertEquals(View.GONE, list.binding.emptyView.visibility)
        // The same file is expected to appear in the RemoteTransfer history as well, which shows
        // that receiving records it there.
        val remote = Robolectric.buildActivity(HistoryScreen::class.java,
            Intent(app, HistoryScreen::class.java).putExtra("navigation", "RemoteTransfer")).setup().get()
        settle()
        assertTrue(texts(remote.binding.root).any { it.text == "song.mp3" })
        // Destroys the receive activity so that it does not outlive the test.
        receive.destroy()
    }

    @Test fun unzipSkipsAMissingArchiveAndClosesToTheReceivedFiles() {
        val host = Robolectric.buildActivity(SendActivity::class.java).setup().get()
        val missing = UnzipTask().apply { zipFile = File(app.filesDir, "none.zip"); targetDir = app.filesDir; activity = host }
        // doInBackground is called directly on the test thread. For a missing archive it should
        // return 0.
        assertEquals(0, missing.doInBackground(arrayOfNulls<Void>(0)))
        val cut = File(app.filesDir, "cut.zip") // an archive that ends inside its entry: no success, the archive stays
        // The entry holds 4096 bytes drawn from a fixed seed, so the data does not compress away
        // and the run repeats exactly. Keeping only the first 300 bytes cuts the stream inside the
        // entry.
        cut.writeBytes(java.io.ByteArrayOutputStream().also { o -> ZipOutputStream(o).use { it.putNextEntry(ZipEntry("b.bin")); it.write(kotlin.random.Random(1).nextBytes(4096)) } }.toByteArray().copyOf(300))
        assertEquals(0, UnzipTask().apply { zipFile = cut; targetDir = File(app.filesDir, "out"); activity = host }.doInBackground(arrayOfNulls<Void>(0)))
        assertTrue(cut.exists())
        val zipFile = File(app.filesDir, "in.zip")
        ZipOutputStream(zipFile.outputStream()).use { it.putNextEntry(ZipEntry("a.txt")); it.write(1); it.closeEntry() }
        // execute hands the task to AsyncTask, so the test must wait for f_2.c to show. Cancelling
        // from it should open ShowReceivedFilesActivity, and the archive that unzipped
        // successfully should be deleted.
        UnzipTask().apply { this.zipFile = zipFile; targetDir = File(app.filesDir, "out"); activity = host }.execute()
        repeat(500) { if (f_2.c?.isShowing != true) settle() }
        f_2.c!!.findViewById<View>(R.id.iv_cancel_dialog).performClick()
        assertNotNull(started(host, ShowReceivedFilesActivity::class.java))
        assertFalse(zipFile.exists())
    }

    @Test fun localReceivedFilesAreListedAndOpen() {
        // The file is written straight into FileTransfer.receivedDir, where
        // ShowLocalReceivedFileActivity is expected to list it by name.
        File(FileTransfer.receivedDir(app), "clip.mp4").writeText("v")
        val act = Robolectric.buildActivity(ShowLocalReceivedFileActivity::class.java).setup().get()
        val list = act.binding.fileListView
        assertEquals("clip.mp4", list.adapter.getItem(0))
        // Clicking row 0 with a null view should open the mp4 with an ACTION_VIEW intent typed
        // video/mp4.
        list.performItemClick(null, 0, 0)
        val view = shadowOf(act).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        assertEquals("video/mp4", view.type)
    }

    private fun history(navigation: String): HistoryScreen {
        // Reaches HistoryScreen the way a user would, through HomeActivity's historyCard. It
        // checks the navigation extra, then builds the screen from that same intent.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        settle()
        home.findViewById<View>(R.id.historyCard).performClick()
        val intent = started(home, HistoryScreen::class.java)!!
        assertEquals(navigation, intent.getStringExtra("navigation"))
        return Robolectric.buildActivity(HistoryScreen::class.java, intent).setup().get().also { settle() }
    }

    /**
     * Collects every TextView under v depth-first, in child order. Buttons count too, since they
     * are TextViews.
     */
    private fun texts(v: View): List<TextView> = when (v) {
        is TextView -> listOf(v)
        is android.view.ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    @Test fun historyListsTheTransferAndSwitchesByMenu() {
        val got = File(FileTransfer.receivedDir(app), "got.pdf").apply { writeText("pdf") }
        // Writing a HistoryItem under key 1 of the Paper book data_history_received_local seeds
        // the DataTransfer history that the screen is expected to show.
        Paper.book("data_history_received_local").write("1", HistoryItem(got.path))
        val screen = history("DataTransfer")
        assertTrue(texts(screen.binding.root).any { it.text == "got.pdf" })
        screen.binding.txtTitle.performClick()
        val menu = ShadowPopupMenu.getLatestPopupMenu()
        // The remoteTransfer item is passed straight to the popup menu's click listener through
        // its shadow. The title should then switch to Remote Transfer.
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(R.id.remoteTransfer))
        settle()
        assertEquals("Remote Transfer", screen.binding.txtTitle.text.toString())
    }

    @Test fun historyFileOpensThroughTheProvider() {
        val got = File(FileTransfer.receivedDir(app), "got.pdf").apply { writeText("pdf") }
        Paper.book("data_history_received_local").write("1", HistoryItem(got.path))
        val screen = history("DataTransfer")
        texts(screen.binding.root).first { it.text == "got.pdf" }.performClick()
        // The opening intent may be started from the screen or from the application context, so
        // both are checked.
        val view = shadowOf(screen).nextStartedActivity ?: shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, view.action)
        // The file must be shared as a content URI under the authority made of the package name
        // plus .provider, not as a file path.
        assertEquals("content", view.data!!.scheme)
        assertEquals(app.packageName + ".provider", view.data!!.authority)
    }
}
