package com.example.smartswitchaws.view.activities

import android.app.AppOpsManager
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import app.transfer.p2p.FileTransfer
import org.junit.Assert.assertEquals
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

    @Test fun receiveByKeyDownloadsAndUnzips() {
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork,
            ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        val stored = File(app.filesDir, "amplify-storage/K42.zip").apply { parentFile!!.mkdirs() }
        ZipOutputStream(stored.outputStream()).use { it.putNextEntry(ZipEntry("note.txt")); it.write("hello".toByteArray()) }

        val a = Robolectric.buildActivity(ReceiveDataActivity::class.java,
            Intent(app, ReceiveDataActivity::class.java).putExtra("key", "K42.zip")).setup().get()
        val received = File(FileTransfer.receivedDir(app), "note.txt")
        repeat(100) { if (!received.isFile) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
        assertEquals("hello", received.readText())
        assertEquals(View.VISIBLE, a.binding.layoutSuccess.visibility)
    }
}
