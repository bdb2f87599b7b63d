/*
 * Loads and shows one app open ad, kept in process-wide state that AppOpenLoadCallback writes back
 * to; that callback calls showAd once the ad arrives. loadAd first arms a 12-second timer. It then
 * skips premium or reward users, returns while a load or show is in progress, reuses a cached ad
 * younger than four hours, and otherwise starts a new load. isTimedOut tells the load callback
 * whether the listener has already had onAdSkipped, so the listener is not told twice.
 */
package ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.example.smartswitchaws.app.App
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import app.ads.AdFullScreenCallback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import java.util.Date

object AppOpenAdManager {
    val adUnitId get() = App.adUnitId
    var appOpenAd: AppOpenAd? = null
    /**
     * The Main dispatcher runs the timeout check on the UI thread, and SupervisorJob keeps one
     * failed child from cancelling the scope for later loads.
     */
    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    var timeoutJob: Job? = null
    var isLoading = false

    var isTimedOut = false
    var isLoaded = false
    var isShowing = false
    /**
     * Epoch milliseconds of the last successful load, set by AppOpenLoadCallback; it stays 0 until
     * then.
     */
    var lastLoadTime: Long = 0

    fun loadAd(activity: Activity, listener: InterstitialAdListener) {
        val isSubscribed = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            .getBoolean("is_premium", false) || activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            .getBoolean("is_reward", false)
        // The timer is armed before the busy checks (a subscriber's skip cancels it).
        // Cancelling the previous one means only the latest listener can time out.
        timeoutJob?.cancel()
        isTimedOut = false
        // Skip the open ad if it has neither loaded nor shown after 12 seconds
        timeoutJob = scope.launch {
            delay(12000L)
            if (!isShowing && !isLoaded) {
                Log.e("TAG", "overtimed loading open ad: ")
                isTimedOut = true
                listener.onAdSkipped()
            }
        }
        if (isSubscribed) {
            timeoutJob?.cancel()
            listener.onAdSkipped()
            return
        }
        // A second call during a pending load returns silently, so its listener hears only from
        // the timer; the first listener's timer was cancelled at the top.
        if (isLoading || isShowing) {
            return
        }
        // A cached ad is reused for up to four hours
        if (appOpenAd != null && Date().time - lastLoadTime < 14400000L) {
            showAd(activity, listener)
            return
        }

        isLoading = true
        val request = AdRequest.Builder().build()
        AppOpenAd.load(
            /* context = */ activity,
            /* adUnitId = */ adUnitId,
            /* adRequest = */ request,
            /* loadCallback = */ AppOpenLoadCallback(activity, listener)
        )
    }

    fun showAd(activity: Activity, listener: InterstitialAdListener) {
        val isSubscribed = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            .getBoolean("is_premium", false) || activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            .getBoolean("is_reward", false)

        // Subscribers get no listener call here; when loadAd reaches this point it has already
        // sent onAdSkipped.
        if (isSubscribed) {
            return
        }

        if (isShowing) {
            Log.e("OpenAd", "The app open ad is already showing.")
            return
        }
        appOpenAd?.fullScreenContentCallback = AdFullScreenCallback(listener, 1)
        // The flag is set before show(), so any loadAd or showAd that runs meanwhile returns early
        // instead of showing twice.
        isShowing = true
        appOpenAd?.show(activity)
    }
}
