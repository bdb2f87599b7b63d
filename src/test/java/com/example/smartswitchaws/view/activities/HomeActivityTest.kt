/*
 * Checks the home screen's navigation through the Screens helpers: open builds an activity, idle
 * drains the main looper, next pops the next started intent, and prefs reads the app's shared
 * preferences. The tap extension clicks a view, idles, and returns whatever that click started, so
 * each assertion looks at a single navigation step. The tests cover the cards, the drawer rows,
 * the promo card, the analytics log, repeated taps on a card, and the exit dialog on back.
 */
package com.example.smartswitchaws.view.activities

import android.content.Intent
import android.view.View
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.Screens.idle
import com.example.smartswitchaws.view.activities.Screens.next
import com.example.smartswitchaws.view.activities.Screens.open
import com.example.smartswitchaws.view.activities.Screens.prefs
import com.example.smartswitchaws.view.activities.locales.LanguageActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    /**
     * Idling before next() lets click handlers that post to the main looper start their screen
     * first; the result is null if nothing was started.
     */
    private fun HomeActivity.tap(id: Int): Intent? { findViewById<View>(id).performClick(); idle(); return next() }

    /**
     * Gives the simple class name of the target, so "…activities.SettingActivity" becomes
     * "SettingActivity".
     */
    private val Intent.screen get() = component!!.className.substringAfterLast('.')

    @Test fun cardsOpenTheirScreens() {
        // With all-files access off, send goes to the permission gate and nearby receive carries
        // userFrom "receiver". Once access is granted, the same option carries receiver_user
        // instead.
        Screens.allFilesAccess(false)
        val home = open(HomeActivity::class.java)
        // The default is true, so the check fails unless opening home wrote false under
        // firstUserKey.
        assertTrue(!prefs().getBoolean("firstUserKey", true))
        assertEquals("NewPermissionsActivity", home.tap(R.id.sendCard)!!.screen)
        val receive = Screens.open(home.tap(R.id.receiveCard)!!) as ReceiveDataOptionsActivity
        receive.binding.nearbyOption.performClick()
        assertEquals("receiver", next()!!.getStringExtra("userFrom"))
        Screens.allFilesAccess(true)
        receive.binding.nearbyOption.performClick()
        assertEquals("local_transfer_receive", next()!!.getStringExtra("receiver_user"))
        assertEquals("PhoneCloneSendReceive", home.tap(R.id.cloneCard)!!.screen)
        assertEquals("DataTransfer", home.tap(R.id.historyCard)!!.getStringExtra("navigation"))
        assertEquals("from_premium_card", home.tap(R.id.premiumCard)!!.getStringExtra("user_from"))
        assertEquals("SettingActivity", home.tap(R.id.settingsCard)!!.screen)
    }

    @Test fun openingHomeIsLogged() {
        open(HomeActivity::class.java)
        // Robolectric captures the analytics debug log under the FirebaseAnalytics tag; matching
        // the whole message pins both the event name and its value.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").any { it.msg == "Logging event: home_opened_v_89 value=true" })
    }

    @Test fun settingsCardTakesOneOfTwoQuickTaps() {
        val home = open(HomeActivity::class.java)
        val card = home.findViewById<View>(R.id.settingsCard)
        // The two clicks come without idling in between, yet only one screen starts; the null from
        // the second next() shows that the second tap was dropped.
        card.performClick(); card.performClick()
        assertEquals("SettingActivity", next()!!.screen)
        assertNull(next())
    }

    @Test fun drawerRowsOpenTheirScreens() {
        val home = open(HomeActivity::class.java)
        // The drawer rows live in header view 0 of navView, not in the activity layout, so they
        // are looked up on that header.
        home.tap(R.id.menuButton)
        val header = home.mainBinding.navView.getHeaderView(0)
        fun row(id: Int): Intent { header.findViewById<View>(id).performClick(); idle(); return next()!! }
        assertEquals(LanguageActivity::class.java.name, row(R.id.navFirstRow).component!!.className)
        assertEquals("HelpActivity", row(R.id.navSecondRow).screen)
        // The third row starts a chooser, so only the action is checked.
        assertEquals(Intent.ACTION_CHOOSER, row(R.id.navThirdRow).action)
        assertEquals("https://policy.example/home", row(R.id.navFifthRow).dataString)
        assertEquals("RemoteTransfer", row(R.id.navSixthRow).getStringExtra("navigation"))
        assertEquals("Remote Transfer", header.findViewById<View>(R.id.navSixthRow).findViewById<android.widget.TextView>(R.id.titleText).text)
        assertEquals("from_premium_card", row(R.id.navHeaderIcon).getStringExtra("user_from"))
    }

    @Test fun promoCardOpensTheOfferOrHides() {
        val home = open(HomeActivity::class.java)
        assertEquals("referral_card", home.tap(R.id.dialog1)!!.getStringExtra("plan"))
        home.tap(R.id.img_remove_product_from_cart)
        assertEquals(View.GONE, home.dialog2.visibility)

        // commit writes synchronously, so the flag is stored before the second home reads it; with
        // is_reward true, that home starts with the promo hidden.
        prefs().edit().putBoolean("is_reward", true).commit()
        assertEquals(View.GONE, open(HomeActivity::class.java).dialog2.visibility)
    }

    @Test fun backAsksBeforeLeaving() {
        val home = open(HomeActivity::class.java)
        // Back does not finish home at once; it shows a dialog with a "Stay" header and an "Exit"
        // action.
        @Suppress("DEPRECATION") home.onBackPressed()
        idle(4)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        assertEquals("Stay", dialog.findViewById<android.widget.TextView>(R.id.header).text)
        val exit = dialog.findViewById<android.widget.TextView>(R.id.extra_text)
        assertEquals("Exit", exit.text)
        assertEquals(View.VISIBLE, exit.visibility)
        exit.performClick()
        // Only the Exit action finishes home; the dialog alone leaves it open.
        assertTrue(home.isFinishing)
    }
}
