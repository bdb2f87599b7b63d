/*
 * Routes full-screen ad events for three kinds of ad to the shared state each kind uses, choosing
 * the branch by kind. Kind 0 clears PermissionUtils.appOpenAd and keeps the App's isAdShowing flag
 * in step. Kind 1 updates the AppOpenAdManager flags, cancels its timeout job and reports the
 * outcome to an InterstitialAdListener owner. Any other kind clears RewardedAdManager.rewardedAd,
 * logs show events named from a String owner, runs nextAction and queues BackgroundTask(2). The
 * owner must match the kind, because each branch casts it and a mismatch throws
 * ClassCastException.
 */
package app.ads

import ads.AppOpenAdManager
import ads.InterstitialAdListener
import ads.RewardedAdManager
import android.os.Handler
import android.util.Log
import app.analytics.EventLogger
import app.background.BackgroundTask
import app.transfer.ui.PermissionUtils
import app.util.DuplicatesNotifier
import com.example.smartswitchaws.app.App
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

// kind 0: app open ad owned by App, 1: open ad manager, otherwise rewarded ad keyed by a String.
class AdFullScreenCallback(val owner: Any, val kind: Int): FullScreenContentCallback() {
    override fun onAdDismissedFullScreenContent() {
        when(kind) {
            // Clearing both the ad reference and the showing flag leaves App with no ad in hand
            // after this one closes.
            0 -> {
                Log.e(AdFullScreenCallback::class.java.simpleName.toString(), "Ad dismissed fullscreen content.")
                PermissionUtils.appOpenAd = null
                (owner as App).isAdShowing = false
            }
            1 -> {
                Log.e("OpenAd", "Ad dismissed fullscreen content.")
                AppOpenAdManager.appOpenAd = null
                // The timeout job is cancelled because this ad has already closed.
                AppOpenAdManager.timeoutJob?.cancel()
                AppOpenAdManager.isShowing = false
                (owner as InterstitialAdListener).onAdDismissed()
                AppOpenAdManager.isLoaded = false
            }
            else -> {
                Log.d("ADS_MANAGER", "Rewarded Ad dismissed fullscreen content." )
                RewardedAdManager.rewardedAd = null
                Log.e("ADS_MANAGER", "performAction: Moving next" )
                // The safe call does nothing when no next action was set.
                RewardedAdManager.nextAction?.proceed()
                // Handler() binds to the calling thread's Looper, so BackgroundTask(2) runs on
                // that thread about 1000 ms after dismissal.
                Handler().postDelayed(BackgroundTask(2), 1000)
            }
        }

    }

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        when(kind){
            0 -> {
                val error = DuplicatesNotifier.buildMessage("error showing ", adError.message)
                Log.e(AdFullScreenCallback::class.java.simpleName.toString(), error)
                PermissionUtils.appOpenAd = null
                (owner as App).isAdShowing = false
            }
            1 -> {
                val error = DuplicatesNotifier.buildMessage("error showing ", adError.message)
                Log.e("OpenAd", error)
                AppOpenAdManager.appOpenAd = null
                AppOpenAdManager.timeoutJob?.cancel()
                AppOpenAdManager.isShowing = false
                AppOpenAdManager.isLoaded = false
                (owner as InterstitialAdListener).onAdFailed()
            }
            else -> {
                Log.e("ADS_MANAGER", "Rewarded Ad failed to show fullscreen content." )
                RewardedAdManager.rewardedAd = null
                // With owner "home", this logs the event "home_show_failed89" with value "true".
                // RewardedAdManager.activity must be non-null here, or the !! throws before
                // nextAction runs.
                EventLogger(RewardedAdManager.activity!!, value = 23).log(
                    (owner as String) + "_show_failed89", "true"
                )
                Log.e("ADS_MANAGER", "performAction: Moving next" )
                // The failure path ends the same way as dismissal, so the flow moves on even when
                // the ad never appeared.
                RewardedAdManager.nextAction?.proceed()
                Handler().postDelayed(BackgroundTask(2), 1000)

            }
        }

    }

    override fun onAdShowedFullScreenContent() {
        when(kind){
            0 -> {
                (owner as App).isAdShowing = true
                Log.e(AdFullScreenCallback::class.java.simpleName.toString(), "Ad showed fullscreen content.")
            }
            1 -> {
                AppOpenAdManager.isShowing = true
                // Once the ad is on screen, its timeout job is no longer needed, and isLoaded is
                // set true while it shows.
                AppOpenAdManager.timeoutJob?.cancel()
                AppOpenAdManager.isLoaded = true
                Log.e("OpenAd", "Ad showed fullscreen content.")
            }
            else -> {
                // The event name follows the same pattern as the failure event, for example
                // "home_show_success89".
                EventLogger(RewardedAdManager.activity!!, value = 23).log(
                    (owner as String) + "_show_success89", "true"
                )
                Log.d("ADS_MANAGER", "Rewarded Ad showed fullscreen content." )
            }
        }

    }

    override fun onAdImpression() {
        when(kind){
            // Only kind 2 is logged. Kinds 0, 1 and any value other than 2 go to the superclass,
            // so a rewarded callback built with another kind logs nothing here.
            2 -> {
                Log.d("ADS_MANAGER", "Rewarded Ad recorded an impression.")
            }
            else -> super.onAdImpression()
        }

    }

    override fun onAdClicked() {
        when(kind){
            // Clicks are ignored for kind 1 and logged for kind 2, and every other kind uses the
            // superclass default.
            1 -> {}
            2 -> {
                Log.d("ADS_MANAGER", "Rewarded Ad was clicked.")
            }
            else -> super.onAdClicked()
        }

    }
}
