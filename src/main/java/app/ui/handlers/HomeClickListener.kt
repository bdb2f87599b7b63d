/*
 * One listener class handles every HomeActivity click target, with kind picking the target. Most
 * branches start an activity with the slide animation bundle built at the start of each click.
 * Link rows go through openLink, drawer rows close the drawer afterwards, and phone clone hands
 * its navigation to InterstitialManager instead of starting an activity itself.
 */
package app.ui.handlers

import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.core.app.ActivityOptionsCompat
import androidx.core.view.GravityCompat
import ads.InterstitialManager
import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import com.example.smartswitchaws.view.activities.HelpActivity
import com.example.smartswitchaws.view.activities.HistoryScreen
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.NewPermissionsActivity
import com.example.smartswitchaws.view.activities.PremiumScreenLatest
import com.example.smartswitchaws.view.activities.ReceiveDataOptionsActivity
import com.example.smartswitchaws.view.activities.locales.LanguageActivity
import com.example.smartswitchaws.app.App

/**
 * Clicks of HomeActivity: 0 send (through the storage-permission screen while access is
 * missing), 1 receive (its options: nearby or with a key), 2 phone clone, 3 history, 4 premium,
 * 5 open the drawer, 6-12 drawer header
 * rows, 13 hide the promotion card, 14 open the promotion (reward) offer.
 */
class HomeClickListener(
    val activity: HomeActivity,
    val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View?) {
        // Built on every click, even for kinds that never use it, such as 5 and 13.
        val options = ActivityOptionsCompat.makeCustomAnimation(activity, R.anim.slide_in_right, R.anim.slide_out_left)
        // Kind 13 and any unlisted kind fall to else and hide dialog2.
        when (kind) {
            // The permission check runs on every click, so once access is granted the same button
            // skips the permission screen.
            0 -> if (PermissionUtils.hasStoragePermission(activity)) {
                activity.startActivity(
                    Intent(activity, DataSelectionActivity::class.java).putExtra("category", 0)
                        .putExtra("remote_transfer", false), options.toBundle()
                )
            } else {
                activity.startActivity(Intent(activity, NewPermissionsActivity::class.java), options.toBundle())
            }

            1 -> activity.startActivity(Intent(activity, ReceiveDataOptionsActivity::class.java), options.toBundle())

            2 -> {
                // The same HomeCloneNavigation, carrying the animation options, is passed in both
                // callback positions of showInterstitial, so either path reaches the same
                // navigation.
                val navigation = HomeCloneNavigation(activity, options, 0)
                InterstitialManager.showInterstitial(
                    activity, InterstitialManager.interstitialAd, true, navigation, navigation
                )
            }

            3 -> activity.startActivity(
                Intent(activity, HistoryScreen::class.java).putExtra("navigation", "DataTransfer"),
                options.toBundle()
            )

            // Kind 8 is a drawer row that opens the same premium screen as the card, and it also
            // closes the drawer below.
            4, 8 -> activity.startActivity(
                Intent(activity, PremiumScreenLatest::class.java).putExtra("user_from", "from_premium_card"),
                options.toBundle()
            )

            14 -> activity.startActivity(
                Intent(activity, PremiumScreenLatest::class.java).putExtra("plan", "referral_card"),
                options.toBundle()
            )

            5 -> activity.mainBinding.drawerLayout.openDrawer(GravityCompat.START)

            6 -> activity.startActivity(Intent(activity, HelpActivity::class.java), options.toBundle())

            7 -> openLink(App.privacyPolicyUrl)

            9 -> {
                val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
                // The store page link is shared as plain text, and a null title leaves the
                // chooser's default heading.
                val share = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link)
                activity.startActivity(Intent.createChooser(share, null))
            }

            // Unlike kind 7, this link uses the market scheme, which only an app store handles.
            10 -> openLink("market://details?id=" + activity.packageName)

            11 -> activity.startActivity(
                Intent(activity, HistoryScreen::class.java).putExtra("navigation", "RemoteTransfer"),
                options.toBundle()
            )

            // Started without the animation options, unlike the other rows.
            12 -> activity.startActivity(
                Intent(activity, LanguageActivity::class.java).putExtra("from", "settings")
            )

            else -> activity.dialog2.visibility = View.GONE
        }
        // Drawer rows close the drawer after their action. Kinds 13 and 14 leave it as it is, and
        // kind 5 leaves it open because it has just opened it.
        if (kind in 6..12) {
            activity.mainBinding.drawerLayout.closeDrawer(GravityCompat.START)
        }
    }

    private fun openLink(url: String) {
        // No app may be able to open the link.
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
        } catch (_: Exception) {
        }
    }
}
