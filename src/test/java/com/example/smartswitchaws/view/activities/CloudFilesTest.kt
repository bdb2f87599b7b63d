/*
 * Exercises the cloud-storage screens against files in filesDir/amplify-storage: GalleryActivity
 * listing, downloading and deleting, then a round trip from DataSelectionActivity through
 * ZipActivity's upload to a restore by key. @Before adds an sdcard directory as both the external
 * and the public storage directory. until() polls a condition through settle(), an idle, a 30 ms
 * sleep and another idle, and returns the final check so callers assert on it.
 */
package com.example.smartswitchaws.view.activities

import android.content.ClipboardManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import org.robolectric.shadows.ShadowNetworkCapabilities
import android.os.Environment
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.transfer.p2p.FileTransfer
import app.transfer.ui.CloudFile
import app.transfer.ui.PermissionUtils
import app.ui.handlers.SyncSuspendTask
import app.ui.handlers.deleteCloudFileTask
import app.viewmodel.SlideViewModel
import com.example.smartswitchaws.R
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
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
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CloudFilesTest {
    private val app = RuntimeEnvironment.getApplication()
    private val storage = File(app.filesDir, "amplify-storage")

    @Before fun device() {
        val sdcard = ShadowEnvironment.addExternalDir("sdcard")
        ShadowEnvironment.setExternalStorageDirectory(sdcard.toPath())
        ShadowEnvironment.setExternalStoragePublicDirectory(sdcard.toPath())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5))
    }

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
    }

    private fun settle() {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(30)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun until(done: () -> Boolean): Boolean {
        // Up to 500 rounds of about 30 ms, roughly fifteen seconds; the return inside repeat
        // leaves until() as soon as done() holds.
        repeat(500) { if (done()) return true; settle() }
        return done()
    }

    private fun gallery(): GalleryActivity {
        storage.mkdirs()
        // Sizes of 2500 and 10 bytes appear as 2KB and 0KB, so the list shows whole kilobytes
        // rounded down.
        File(storage, "a.jpg").writeBytes(ByteArray(2500))
        File(storage, "b.jpg").writeBytes(ByteArray(10))
        val act = Robolectric.buildActivity(GalleryActivity::class.java).setup().get()
        // The listing fills in asynchronously, so the helper waits for a .jpg name to appear.
        assertTrue(until { act.binding.fileNamesText.text.contains(".jpg") })
        return act
    }

    @Test fun galleryListsTheStorage() {
        assertEquals("a.jpg 2KB, b.jpg 0KB", gallery().binding.fileNamesText.text.toString())
    }

    @Test fun galleryDownloadsToDownloads() {
        val act = gallery()
        act.binding.fileActionButton.performClick()
        val downloads = act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        // One download per stored file, so two names starting with "download".
        assertTrue(until { (downloads.listFiles()?.count { it.name.startsWith("download") } ?: 0) == 2 })
    }

    @Test fun galleryDownloadsOverwriteNoEarlierDownload() {
        val act = gallery()
        val downloads = act.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        // Pre-fills all 9000 four-digit names, download1000.jpg through download9999.jpg, with
        // "old".
        for (n in 1000..9999) File(downloads, "download$n.jpg").writeText("old")
        act.binding.fileActionButton.performClick()
        // 9000 old files plus the 2 new ones make 9002, so both downloads used names outside
        // 1000..9999; the next line confirms by content that no old file was replaced.
        assertTrue(until { downloads.listFiles()!!.size == 9002 })
        assertTrue((1000..9999).all { File(downloads, "download$it.jpg").readText() == "old" })
    }

    @Test fun galleryDeleteRemovesAndRedraws() {
        val act = gallery()
        val shown = arrayListOf<Any>("a.jpg 2KB", "b.jpg 0KB")
        // docs is a non-empty directory, so deleting it is expected to fail and leave shown at its
        // two entries.
        File(storage, "docs/x").apply { parentFile!!.mkdirs() }.writeText("x")
        // Launched on lifecycleScope, so it runs on the main looper that until() keeps idling.
        val failed = act.lifecycleScope.launch { act.deleteCloudFileTask(CloudFile("docs"), shown, 1) }
        assertTrue(until { failed.isCompleted })
        assertEquals(2, shown.size)
        // Deleting a.jpg at index 0 removes it from storage and redraws the list with only b.jpg.
        act.lifecycleScope.launch { act.deleteCloudFileTask(CloudFile("a.jpg"), shown, 0) }
        assertTrue(until { act.binding.fileNamesText.text.toString() == "b.jpg 0KB" })
        assertTrue(!File(storage, "a.jpg").exists())
    }

    @Test fun queuedFilesAreZippedUploadedAndRestoredByKey() {
        val doc = File(app.filesDir, "cv.txt").apply { writeText("my cv") }
        val picker = Robolectric.buildActivity(DataSelectionActivity::class.java,
            Intent(app, DataSelectionActivity::class.java).putExtra("remote_transfer", true)).setup().get()
        settle()
        // Marks the document as ticked through the same view model instance the picker's activity
        // scope holds.
        ViewModelProvider(picker)[SlideViewModel::class.java].onTickChanged(doc.path, true)
        settle()
        picker.getBinding().sendButton.performClick()
        var next: Intent? = null
        assertTrue(until {
            // Other started intents are skipped, and once ZipActivity's intent is found it is
            // kept, since nextStartedActivity consumes each intent it returns.
            next = next ?: shadowOf(picker).nextStartedActivity?.takeIf { it.component?.className == ZipActivity::class.java.name }
            next != null
        })
        val zipScreen = Robolectric.buildActivity(ZipActivity::class.java, next).setup()
        val zip = zipScreen.get()
        // Waits until statusText shows the expected string; progressText then holds the key, and a
        // file with that name exists in storage.
        assertTrue(until { zip.binding.statusText.text.toString() == zip.getString(2132017993) })
        val key = zip.binding.progressText.text.toString()
        assertTrue(File(storage, key).isFile)
        zip.binding.progressText.performClick()
        // Tapping the key puts it on the clipboard as the first clip item.
        assertEquals(key, app.getSystemService(ClipboardManager::class.java).primaryClip!!.getItemAt(0).text)
        zip.finish()
        zipScreen.pause().stop().destroy()
        // The shared queue PermissionUtils.filesToZip is empty once the zip screen is gone.
        assertTrue(PermissionUtils.filesToZip.isEmpty())
        // The received copy is removed so that only the restore can recreate it.
        File(FileTransfer.receivedDir(app), "cv.txt").delete()
        // The network is marked online only for the restore step.
        online()
        val restore = Screens.receiveWithKey(key)
        assertTrue(until { File(FileTransfer.receivedDir(app), "cv.txt").isFile })
        assertEquals("my cv", File(FileTransfer.receivedDir(app), "cv.txt").readText())
        restore.destroy()
        // Clears the shared PermissionUtils state for later tests.
        PermissionUtils.reset()
    }

    @Test fun syncResetsTheSharedTransferState() {
        PermissionUtils.filesToZip.add(File("x"))
        PermissionUtils.selectedCloudFiles.add("y")
        kotlinx.coroutines.runBlocking {
            @Suppress("UNCHECKED_CAST")
            (SyncSuspendTask(2, null) as suspend kotlinx.coroutines.CoroutineScope.() -> Unit).invoke(this)
        }
        assertTrue(PermissionUtils.filesToZip.isEmpty() && PermissionUtils.selectedCloudFiles.isEmpty())
    }
}
