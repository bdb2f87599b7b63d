/*
 * Checks that taps leading away from a screen first go through an interstitial, and that the
 * uninstall screen carries a banner. afterTheAd wraps each tap: it empties the recorded started
 * activities, taps, asserts that nothing started and the screen is not finishing, then idles and
 * returns whatever starts afterwards. The @Before online() gives every test a network with
 * internet and waits for App.adsDisabled to turn false, so ads load under the default config.
 */
package com.example.smartswitchaws.view.activities

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import app.transfer.p2p.FileTransfer
import com.bumptech.glide.f_2
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.Screens.app
import com.example.smartswitchaws.view.activities.Screens.idle
import com.example.smartswitchaws.view.activities.Screens.next
import com.example.smartswitchaws.view.activities.Screens.open
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/** Interstitials inside click listeners and the uninstall banner; ads on by the shipped Remote Config defaults, online. */
@RunWith(RobolectricTestRunner::class)
class AdPlacements3Test {
    @Before fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Up to 100 polls of 50 ms, about five seconds; if the flag never clears, the later ad
        // asserts fail.
        repeat(100) { if (App.adsDisabled) { idle(); Thread.sleep(50) } }
    }

    /** Nothing starts or closes on [click] until the interstitial has shown and closed; then what starts next. */
    private fun afterTheAd(screen: Activity, click: () -> Unit): Intent? {
        // Drains intents recorded earlier, so the result below reflects only what this click
        // started.
        while (next() != null) Unit
        click()
        // The click starts nothing at once and the screen stays open, showing that navigation
        // waits behind the ad; idle() then lets the ad finish and the deferred start happen.
        assertNull(next())
        assertFalse(screen.isFinishing)
        idle()
        return next()
    }

    /**
     * Clicks the view with this id in the dialog Robolectric saw shown last; it throws if that
     * dialog has no such view.
     */
    private fun dialogButton(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test fun uninstallShowsTheBannerAndGoesHomeThroughTheInterstitial() {
        // Both buttons must take the same path, so each one gets a new UninstallActivity.
        for (button in listOf(R.id.backButton, R.id.keepAppText)) {
            val screen = open(UninstallActivity::class.java)
            assertTrue(screen.binding.bannerContainer.getChildAt(0) is AdView)
            val home = afterTheAd(screen) { screen.findViewById<View>(button).performClick() }
            assertEquals(HomeActivity::class.java.name, home!!.component!!.className)
            assertTrue(screen.isFinishing)
        }
    }

    @Test fun zipExitAndCancelLeaveThroughTheInterstitial() {
        Screens.allFilesAccess(true)
        val zip = open(ZipActivity::class.java)
        // The back press raises the dialog whose btnPositive the next line clicks.
        zip.onBackPressed()
        afterTheAd(zip) { dialogButton(R.id.btnPositive) }
        assertTrue(zip.isFinishing)
        // A second ZipActivity tests the cancel button, because the first one is already
        // finishing.
        val other = open(ZipActivity::class.java)
        afterTheAd(other) { other.binding.cancelButton.performClick() }
        assertTrue(other.isFinishing)
    }

    @Test fun receiverExitLeavesThroughTheInterstitial() {
        Screens.allFilesAccess(true)
        val screen = open(ReceiverActivity::class.java, Intent(app, ReceiverActivity::class.java).putExtra("user", "sender"))
        screen.onBackPressed()
        afterTheAd(screen) { dialogButton(R.id.btnPositive) }
        assertTrue(screen.isFinishing)
    }

    @Test fun receivedFilesOpenAfterTheInterstitial() {
        // Cleared so the wait below reacts only to a value set during this test.
        f_2.c = null
        ShadowEnvironment.setExternalStorageDirectory(ShadowEnvironment.addExternalDir("sdcard").toPath())
        Screens.allFilesAccess(true)
        val storage = File(app.filesDir, "amplify-storage").apply { mkdirs() }
        // Writes a zip named k7, holding one entry a.txt of a single byte, into the storage
        // directory; the intent below names it as its key.
        ZipOutputStream(File(storage, "k7").outputStream()).use { it.putNextEntry(ZipEntry("a.txt")); it.write(1); it.closeEntry() }
        val receive = Robolectric.buildActivity(ReceiveDataActivity::class.java, Intent(app, ReceiveDataActivity::class.java).putExtra("key", "k7")).setup()
        val screen = receive.get()
        // Up to 300 polls of about 30 ms, roughly nine seconds, until f_2.c reports isShowing; the
        // safe call treats null as not yet.
        repeat(300) { if (f_2.c?.isShowing != true) { idle(); Thread.sleep(30) } }
        // The entry is already extracted into the received directory before the click under test.
        assertTrue(File(FileTransfer.receivedDir(app), "a.txt").isFile)
        val files = afterTheAd(screen) { f_2.c!!.findViewById<View>(R.id.go_received_files).performClick() }
        assertEquals(ShowReceivedFilesActivity::class.java.name, files!!.component!!.className)
        receive.pause().stop().destroy()
    }
}
