/*
 * Checks where several screens place native or banner ads once the network reports internet, and
 * that premium users see none. The helpers set up each test's state: online() gives the active
 * network internet capability and waits for App.adsDisabled to clear, storage() adds an external
 * directory and allows all-files access, idle() drains the main looper, and adIn() searches a view
 * tree for an ad view. back() is shared by the two Home back-press tests and returns the dialog
 * that was latest before the press, so each test can tell whether a new one appeared.
 */
package com.example.smartswitchaws.view.activities

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.locales.LanguageActivity
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowNetworkCapabilities

/** Further placements, ads on by the shipped Remote Config defaults, online. */
@RunWith(RobolectricTestRunner::class)
class AdPlacements2Test {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The same preferences file the screens read the is_premium flag from.
     */
    private val prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    private fun online() {
        val cm = app.getSystemService(ConnectivityManager::class.java)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, ShadowNetworkCapabilities.newInstance()
            .also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
        // Up to 100 polls of 50 ms, about five seconds, give App.adsDisabled time to flip after
        // the network change, and each poll idles the main looper so posted callbacks run. If it
        // never flips, the loop ends quietly and the ad asserts fail instead.
        repeat(100) { if (App.adsDisabled) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) } }
    }

    /**
     * Three passes also run work that was posted by the work run in the previous pass.
     */
    private fun idle() = repeat(3) { shadowOf(Looper.getMainLooper()).idle() }

    /**
     * Depth-first search: a child that is a NativeAdView or AdView is returned, and any other
     * ViewGroup is searched in turn. A leaf that is not an ad yields null, so an empty tree or one
     * with no ad returns null.
     */
    private fun adIn(group: ViewGroup): View? = (0 until group.childCount).map { group.getChildAt(it) }
        .firstNotNullOfOrNull { if (it is NativeAdView || it is AdView) it else (it as? ViewGroup)?.let(::adIn) }

    private fun storage() {
        // Adds an external storage directory and marks this app's uid as allowed for
        // MANAGE_EXTERNAL_STORAGE, so screens that require all-files access can open.
        ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app.getSystemService(AppOpsManager::class.java)).setMode(
            AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE, app.applicationInfo.uid, app.packageName, AppOpsManager.MODE_ALLOWED)
    }

    @Test fun receiveByKeyShowsTheMediumBanner() {
        online(); storage()
        val intent = Intent(app, ReceiveDataActivity::class.java).putExtra("key", "none.zip")
        val screen = Robolectric.buildActivity(ReceiveDataActivity::class.java, intent).setup()
        idle()
        assertTrue(screen.get().binding.layoutNative.getChildAt(0) is AdView)
        // Walks the controller through pause, stop and destroy so the screen's lifecycle ends
        // inside this test.
        screen.pause().stop().destroy()
    }

    @Test fun languageFromSettingsShowsItsAdButNotForPremium() {
        online()
        val intent = Intent(app, LanguageActivity::class.java).putExtra("from", "settings")
        val shown = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        idle()
        assertTrue(adIn(shown.findViewById(R.id.adLay)) != null)
        // The second launch reuses the same intent, so the committed flag is the only difference
        // between the two screens.
        prefs.edit().putBoolean("is_premium", true).commit()
        val none = Robolectric.buildActivity(LanguageActivity::class.java, intent).setup().get()
        idle()
        assertEquals(View.GONE, none.findViewById<View>(R.id.adLay).visibility)
    }

    @Test fun onboardingShowsTheNativeTemplate() {
        online()
        val screen = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        assertTrue(adIn(screen.findViewById(R.id.adContainer)) != null)
    }

    private fun back(): android.app.Dialog? {
        online()
        shadowOf(app).grantPermissions(android.Manifest.permission.POST_NOTIFICATIONS)
        // Both keys are used as they stand; they are written before Home is built so it starts
        // past these one-time steps.
        prefs.edit().putBoolean("firstTimeOnHomeKeyaaaa", false).putBoolean("premiuDialogShownKeyaaa", true).commit()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        // The sleeps between idles let work finishing on other threads post its results before the
        // looper is drained again.
        repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }
        // Captured before the press so callers can compare it with the dialog that shows
        // afterwards.
        val before = ShadowDialog.getLatestDialog()
        home.onBackPressed()
        return before
    }

    @Test fun backOnHomeShowsTheInterstitialThenTheExitDialogWithANative() {
        val before = back()
        // Right after the press, the latest dialog is still the earlier one, so the exit dialog
        // has not appeared yet; it only shows once the looper is idled.
        assertTrue(ShadowDialog.getLatestDialog() === before) // the interstitial first
        idle()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog !== before && dialog.isShowing)
        assertTrue(adIn(dialog.findViewById(R.id.shimmerContainer)) != null)
    }

    @Test fun premiumBackOnHomeGetsTheExitDialogWithTheBackupImageAtOnce() {
        // Set before back() so Home is built already premium.
        prefs.edit().putBoolean("is_premium", true).commit()
        val before = back()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog !== before && dialog.isShowing)
        // For premium the dialog is there at once, without idling, with backupImage visible and no
        // ad view anywhere under shimmerContainer.
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.backupImage).visibility)
        assertEquals(null, adIn(dialog.findViewById(R.id.shimmerContainer)))
    }

    @Test fun connectionScreenShowsTheBanner() {
        online()
        shadowOf(app).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION, android.Manifest.permission.NEARBY_WIFI_DEVICES)
        val intent = Intent(app, ActivitySelectConnection::class.java).putExtra("user", "sender")
        val screen = Robolectric.buildActivity(ActivitySelectConnection::class.java, intent).setup().get()
        idle()
        // The connection screen hosts exactly one fragment, and that fragment owns the banner
        // container.
        val fragment = screen.supportFragmentManager.fragments.single() as app.transfer.TransferHelpFragment
        assertTrue(fragment.bannerSelectConnection.getChildAt(0) is AdView)
    }

    @Test fun receiverShowsTheNativeInItsShimmer() {
        online(); storage()
        val intent = Intent(app, ReceiverActivity::class.java).putExtra("user", "sender")
        val screen = Robolectric.buildActivity(ReceiverActivity::class.java, intent).setup().get()
        idle()
        assertTrue(adIn(screen.binding.shimmerLayout) != null)
    }

    @Test fun zipScreenShowsTheMediumBanner() {
        // Only the external directory is added here; the AppOps mode is left as it is, unlike
        // storage().
        online(); ShadowEnvironment.addExternalDir("sdcard")
        val screen = Robolectric.buildActivity(ZipActivity::class.java, Intent(app, ZipActivity::class.java)).setup().get()
        idle()
        assertTrue(screen.findViewById<ViewGroup>(R.id.layoutNative).getChildAt(0) is AdView)
    }
}
