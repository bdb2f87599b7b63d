/*
 * Exercises the receive-by-key screen reached from Home's Receive card. When a key names a stored
 * zip, the file is downloaded and unpacked into the received folder, and an open button appears. A
 * refused storage permission shows the permission panel without asking again at once. A key with
 * no stored file closes the screen with a Download failed toast. Screens.receiveWithKey walks the
 * real screen chain and returns the controller, which is kept so the @After hook can pause, stop
 * and destroy the activity. online() prepares storage, all-files access and an internet-capable
 * network, and waitFor polls the main looper while the transfer runs.
 */
package com.example.smartswitchaws.view.activities

import android.app.AppOpsManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.transfer.p2p.FileTransfer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

@RunWith(RobolectricTestRunner::class)
class ReceiveDataActivityTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Sets up the device state the download needs: an external storage dir, all-files access
     * allowed for this app's uid, and the active network reporting internet capability.
     */
    private fun online() {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
    }

    /**
     * Held so close() tears the activity down even when an assertion fails mid-test.
     */
    private var screen: org.robolectric.android.controller.ActivityController<ReceiveDataActivity>? = null

    /**
     * receiveWithKey returns the controller after setup; get() yields the activity.
     */
    private fun receive(key: String) = Screens.receiveWithKey(key).also { screen = it }.get()

    @org.junit.After fun close() { screen?.pause()?.stop()?.destroy() }

    private fun waitFor(what: () -> Boolean) {
        // Up to 100 rounds of 50 ms, about five seconds, idling only while the condition is false;
        // it never fails by itself, so the assertion that follows reports a timeout.
        repeat(100) { if (!what()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
    }

    @Test fun receiveByKeyDownloadsAndUnzips() {
        online()
        // Places the zip the key names under filesDir/amplify-storage, where the download reads it
        // from.
        val stored = File(app.filesDir, "amplify-storage/K42.zip").apply { parentFile!!.mkdirs() }
        // One entry, note.txt holding hello, so the unpacked result can be checked by its content.
        ZipOutputStream(stored.outputStream()).use { it.putNextEntry(ZipEntry("note.txt")); it.write("hello".toByteArray()) }

        val a = receive("K42.zip")
        val received = File(FileTransfer.receivedDir(app), "note.txt")
        waitFor { received.isFile }
        assertEquals("hello", received.readText())
        assertEquals(View.VISIBLE, a.binding.layoutSuccess.visibility)
        a.binding.btnOpen.performClick()
        // btnOpen passes showType=unzipped to the screen it starts.
        assertEquals("unzipped", shadowOf(a).nextStartedActivity.getStringExtra("showType"))
    }

    @Test fun refusedStorageIsNotAskedAgainAtOnce() {
        ShadowEnvironment.addExternalDir("sdcard")
        val a = receive("K42.zip")
        // Drops whatever setup started, so the null check below sees only what the denial
        // triggers.
        shadowOf(a).clearNextStartedActivities()
        // Request code 100 with a denial is delivered as the system's answer.
        a.onRequestPermissionsResult(100, arrayOf(android.Manifest.permission.WRITE_EXTERNAL_STORAGE), intArrayOf(android.content.pm.PackageManager.PERMISSION_DENIED))
        assertEquals(View.VISIBLE, a.binding.layoutPermission.visibility)
        // Nothing is started right after a refusal; only the permission panel shows.
        assertEquals(null, shadowOf(a).nextStartedActivity)
    }

    @Test fun unknownKeyClosesScreen() {
        online()
        // missing.zip has no file under amplify-storage, so the download fails.
        val a = receive("missing.zip")
        waitFor { a.isFinishing }
        assertTrue(a.isFinishing)
        // The toast uses a custom view whose second child holds the message.
        val toast = org.robolectric.shadows.ShadowToast.getLatestToast().view as android.view.ViewGroup
        assertEquals("Download failed", (toast.getChildAt(1) as android.widget.TextView).text)
    }
}
