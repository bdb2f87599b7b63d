/*
 * Tests the language screens with ads on and a connection. @Before gives the active network the
 * internet capability, then idles and sleeps in up to 100 rounds while App.adsDisabled is still
 * set. pick clicks the row whose countryName text matches, searching only the children currently
 * laid out. The first test follows the language screen opened from dash, through save, to
 * onboarding and home; the second checks the localization screen's banner and that a change from
 * settings is saved and reopens home.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.Screens.app
import com.example.smartswitchaws.view.activities.Screens.idle
import com.example.smartswitchaws.view.activities.Screens.next
import com.example.smartswitchaws.view.activities.Screens.open
import com.example.smartswitchaws.view.activities.Screens.prefs
import com.example.smartswitchaws.view.activities.locales.LanguageActivity
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1
import com.google.android.gms.ads.AdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/** The language screens and onboarding v1 that the language screen opened "from dash" leads to; ads on, online. */
@RunWith(RobolectricTestRunner::class)
class LanguageOnboardingTest {
    @Before fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        repeat(100) { if (App.adsDisabled) { idle(); Thread.sleep(50) } }
    }

    /**
     * childCount covers only the bound rows, so an off-screen language must be scrolled in first;
     * first() throws if no row matches.
     */
    private fun pick(list: RecyclerView, name: String) = (0 until list.childCount).map { list.getChildAt(it) }
        .first { it.findViewById<TextView>(R.id.countryName).text == name }.performClick()

    @Test fun fromDashTheInterstitialLeadsToOnboardingThenHome() {
        val language = open(LanguageActivity::class.java, Intent(app, LanguageActivity::class.java).putExtra("from", "dash"))
        // Drains every intent started while the screen opened, so the next() calls that follow see
        // only what save starts.
        while (next() != null) Unit
        pick(language.findViewById(R.id.rvLang), "French")
        language.findViewById<View>(R.id.btnSave).performClick()
        // Save starts nothing straight away; onboarding starts only after the main looper is
        // idled.
        assertNull(next())
        idle()
        val onboarding = next()!!
        assertEquals(OnBoardingActivity1::class.java.name, onboarding.component!!.className)
        assertEquals("dash", onboarding.getStringExtra("fromKeaay"))
        // Choosing French sets the app-wide locales to the tag "fr".
        assertEquals("fr", AppCompatDelegate.getApplicationLocales().toLanguageTags())
        val pages = open(onboarding) as OnBoardingActivity1
        // Five taps on btnSubscribe step through the onboarding pages; after the last one, home
        // starts and the onboarding finishes.
        repeat(5) { pages.binding.btnSubscribe.performClick(); idle() }
        assertEquals(HomeActivity::class.java.name, next()!!.component!!.className)
        assertTrue(pages.isFinishing)
    }

    @Test fun localizationScreenShowsItsBannerAndAChangeFromSettingsIsSavedAndRestartsHome() {
        val screen = open(LocalizationScreen::class.java, Intent(app, LocalizationScreen::class.java).putExtra("from", "settings"))
        assertTrue(screen.findViewById<android.view.ViewGroup>(R.id.adLay).getChildAt(0) is AdView)
        val list = screen.findViewById<RecyclerView>(R.id.rvLang)
        // Korean sits near the end of the list, so the list scrolls to the last position and idles
        // to lay that row out before pick searches it.
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        idle()
        pick(list, "Korean")
        screen.findViewById<View>(R.id.btnSave).performClick()
        idle()
        // The chosen code is stored as "ko" under selected_language_code; the empty-string default
        // is used only for the comparison.
        assertEquals("ko", prefs().getString("selected_language_code", ""))
        assertEquals(HomeActivity::class.java.name, next()!!.component!!.className)
        assertTrue(screen.isFinishing)
    }
}
