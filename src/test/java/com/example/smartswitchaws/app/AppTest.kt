/*
 * Covers the App class at process start. The app becomes App.current, and start-up work turns ads
 * on from the ad config and hands the interstitial id to InterstitialManager. Its context follows
 * a saved language code. After the whole process goes to the background and returns,
 * adLoadedAtMillis is set while no app-open ad or loading dialog is left.
 */
package com.example.smartswitchaws.app

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.startup.InitializationProvider
import androidx.lifecycle.ProcessLifecycleOwner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import app.dialogs.DialogHolder
import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class AppTest {
    private val app: App get() = RuntimeEnvironment.getApplication() as App

    /** The start-up work on the IO thread: the ad config from Remote Config turns ads on. */
    private fun awaitStartUp() {
        // Polls up to 100 times, 50 ms apart, until adsDisabled clears. It returns early once it
        // does and otherwise leaves the failure to the caller's assertions.
        repeat(100) { if (!App.adsDisabled) return; Screens.idle(); Thread.sleep(50) }
    }

    @Test fun processStartReadsTheAdConfig() {
        assertSame(app, App.current)
        awaitStartUp()
        assertFalse(App.adsDisabled)
        assertTrue(App.adsConfigEnabled)
        assertTrue(App.interstitialAdId.isNotEmpty())
        assertEquals(App.interstitialAdId, ads.InterstitialManager.adKey)
    }

    @Test fun theAppContextSpeaksTheSavedLanguage() {
        val default = Locale.getDefault()
        // The code is saved before applicationContext is read, so the context should reflect it.
        // The JVM-wide default locale is restored in finally because reading the context may
        // change it.
        app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit().putString("selected_language_code", "fr").commit()
        try {
            assertEquals("fr", app.applicationContext.resources.configuration.locales[0].language)
        } finally {
            Locale.setDefault(default)
        }
    }

    @Test fun returningToTheForegroundShowsAnAppOpenAd() {
        awaitStartUp()
        // Process-wide ad flags that earlier tests in this JVM may have left set.
        PermissionUtils.isLoadingAd = false; PermissionUtils.isShowingAd = false; App.loadAdOnResume = true
        // Android creates the manifest's start-up provider with the process; Robolectric leaves it to the test.
        Robolectric.setupContentProvider(InitializationProvider::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup()
        Screens.idle()
        home.pause().stop()
        Screens.idle(2)
        // CREATED means the process lifecycle saw every activity stop, which makes the following
        // start a return to the foreground.
        assertEquals(Lifecycle.State.CREATED, ProcessLifecycleOwner.get().lifecycle.currentState)
        home.start().resume()
        Screens.idle(2)
        assertTrue(app.adLoadedAtMillis > 0)
        assertNull(PermissionUtils.appOpenAd)
        assertNull(DialogHolder.loadingDialog)
    }
}
