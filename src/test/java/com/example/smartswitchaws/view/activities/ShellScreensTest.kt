/*
 * Walks the app's shell screens: settings, language choice, the help center, the uninstall
 * shortcut and the storage gate. Each test checks which intent a tap starts. The tap extension
 * clicks a view, idles one second and returns the next started intent or null, so every navigation
 * step is read from the application's start record. Screens.open and next chain the screens
 * together. The language test also reads the stored code and AppCompatDelegate's application
 * locales.
 */
package com.example.smartswitchaws.view.activities

import android.app.Activity
import android.content.Intent
import android.os.Environment
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.Screens.app
import com.example.smartswitchaws.view.activities.Screens.idle
import com.example.smartswitchaws.view.activities.Screens.next
import com.example.smartswitchaws.view.activities.Screens.open
import com.example.smartswitchaws.view.activities.Screens.prefs
import com.example.smartswitchaws.view.activities.Screens.splash
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShellScreensTest {
    /**
     * Returns null when the tap starts nothing, which the uninstall test uses to show the button
     * does nothing before a reason is chosen.
     */
    private fun Activity.tap(id: Int): Intent? { findViewById<View>(id).performClick(); idle(); return next() }

    /**
     * Settings is reached through Home's settings card rather than opened directly.
     */
    private fun settings() = open(HomeActivity::class.java).tap(R.id.settingsCard)!!.let { open(it) }

    @Test fun settingsRowsOpenTheirScreens() {
        val settings = settings()
        assertEquals(HelpActivity::class.java.name, settings.tap(R.id.helpCenter)!!.component!!.className)
        // History is told which view to show through the navigation extra.
        assertEquals("DataTransfer", settings.tap(R.id.history)!!.getStringExtra("navigation"))
        // Privacy policy leaves the app through an ACTION_VIEW intent.
        assertEquals(Intent.ACTION_VIEW, settings.tap(R.id.privacyPolicy)!!.action)
        // from=settings tells the language screen where it was opened from.
        assertEquals("settings", settings.tap(R.id.language)!!.getStringExtra("from"))
    }

    @Test fun aPickedLanguageIsSavedAndApplied() {
        val language = open(settings().tap(R.id.language)!!)
        val list = language.findViewById<RecyclerView>(R.id.rvLang)
        // Only laid-out rows are children of the list, so French must be among the rows shown on
        // open.
        val french = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<TextView>(R.id.countryName).text == "French" }
        french.performClick()
        // Save stores the code, sets AppCompat's application locales and finishes the screen.
        language.tap(R.id.btnSave)
        assertEquals("fr", prefs().getString("selected_language_code", ""))
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        assertTrue(language.isFinishing)
    }

    @Test fun helpOptionsOpenTheirGuides() {
        val help = open(settings().tap(R.id.helpCenter)!!)
        // Guide rows pass their topic in user_from, while the join-hotspot row opens a YouTube
        // link instead.
        assertEquals("remote", help.tap(R.id.clDataTransfer)!!.getStringExtra("user_from"))
        assertEquals("phone_clone", help.tap(R.id.clRemoteTransfer)!!.getStringExtra("user_from"))
        assertTrue(help.tap(R.id.clJoinHotspot)!!.dataString!!.contains("youtube"))
    }

    @Test fun uninstallShortcutAsksAReasonThenOpensTheAppDetails() {
        // launch_source=shortcut with shortcutId=uninstall routes the splash to the uninstall
        // screen.
        splash(Intent(app, StartActivity::class.java).putExtra("launch_source", "shortcut").putExtra("shortcutId", "uninstall"))
        val uninstall = open(next()!!)
        // With no reason picked, the uninstall button starts nothing.
        assertNull(uninstall.tap(R.id.uninstallButton))
        uninstall.tap(R.id.reasonAdsRow)
        assertEquals(View.VISIBLE, uninstall.findViewById<View>(R.id.checkAds).visibility)
        val details = uninstall.tap(R.id.uninstallButton)!!
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, details.action)
        // The app details page is addressed by a package: URI of this app.
        assertEquals("package:" + app.packageName, details.dataString)
        // Keeping the app returns to Home.
        assertEquals(HomeActivity::class.java.name, uninstall.tap(R.id.keepAppText)!!.component!!.className)
    }

    @Test fun storageGateAsksForAllFilesAccessThenGoesOn() {
        // Access starts refused, so the send path stops at the storage gate.
        Screens.allFilesAccess(false)
        val gate = open(open(HomeActivity::class.java).tap(R.id.sendCard)!!)
        // Extra looper time lets the gate finish any delayed setup before the allow button is
        // used.
        idle(3)
        val ask = gate.tap(R.id.allowButton)!!
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, ask.action)
        // Access is granted before the result arrives, as when the user enables it in settings; on
        // the result the gate checks again, starts data selection and finishes itself.
        Screens.allFilesAccess(true)
        shadowOf(gate).receiveResult(ask, Activity.RESULT_OK, null)
        idle()
        assertEquals(DataSelectionActivity::class.java.name, next()!!.component!!.className)
        assertTrue(gate.isFinishing)
    }
}
