/*
 * Sets up the process at startup (Paper storage, Amplify, Firebase, ad consent, billing and the
 * saved UI language) and decides when to show an app open ad each time the whole app comes back to
 * the foreground. It listens to the process lifecycle and to every activity's callbacks: activity
 * callbacks record the last started activity in currentActivity and the last paused or stopped one
 * in pausedActivity, and the process onResume uses both to show a cached ad, wait for one, or
 * request a new one. Ad state is split across the instance flags, PermissionUtils fields and the
 * companion object's switches, which other screens read without a context.
 */
package com.example.smartswitchaws.app

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.os.StrictMode
import android.util.Log
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.ProcessLifecycleOwner
import app.ads.AdFullScreenCallback
import app.ads.AppInitCoroutine
import app.ads.AppOpenAdLoader
import app.ads.showAppOpenDelay
import session.AuthSession
import app.dialogs.DialogHolder
import app.analytics.EventLogger
import app.listeners.TokenCompleteListener
import app.transfer.groups.FreTransferGroup
import app.transfer.ui.PermissionUtils
import app.ui.handlers.BaseApplication
import billing.SubscriptionBilling
import billing.setListener
import consent.GoogleMobileAdsConsentManager
import com.example.smartswitchaws.view.activities.StartActivity
import com.example.smartswitchaws.view.activities.locales.LanguageActivity
import com.google.android.gms.ads.AdActivity
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.firebase.FirebaseApp
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import io.paperdb.Paper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Date

class App : BaseApplication(), DefaultLifecycleObserver, Application.ActivityLifecycleCallbacks, LifecycleObserver {
    val logTag = "App"

    /**
     * Set true just before AppOpenAd.load and checked in onResume, so a foreground return during a
     * pending request does not start a second one.
     */
    var isLoadingAd = false
    /**
     * Epoch milliseconds compared with a 4 hour window in onResume; while it is 0, now minus 0 is
     * far above 14,400,000, so a cached ad never passes the freshness check.
     */
    var adLoadedAtMillis: Long = 0
    var isAdShowing = false
    var currentActivity: Activity? = null
    var pausedActivity: Activity? = null
    var adsEnabled = true


    /**
     * Matched by full class name, and an ad is refused only when both the target activity and
     * pausedActivity are in this set, for example when StartActivity resumes right after
     * AdActivity.
     */
    val adExcludedActivities = setOf(
        AdActivity::class.java.name,
        StartActivity::class.java.name,
    )

    /**
     * Holds the coroutine running showAppOpenDelay so onResume can cancel it when an ad turns out
     * to be ready already.
     */
    var adLoadJob: Job? = null

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {}

    override fun onStart(owner: LifecycleOwner) {
        Log.e(logTag, "onStart: ")
    }

    /**
     * Checks run in a fixed order: the excluded screen pair, an ad already on screen, the global
     * switch or adStatus, and loading or showing in PermissionUtils; then whatever ad
     * PermissionUtils holds gets a callback and is shown, and if that ad is null both safe calls
     * do nothing.
     */
    fun showAppOpenAd(activity: Activity) {
        Log.e(logTag, "activity show :  " + activity.javaClass.simpleName)
        if (activity.javaClass.name in adExcludedActivities && pausedActivity != null && pausedActivity!!.javaClass.name in adExcludedActivities) {
            Log.e(logTag, "ad not allowed: ")
            return  // Ad not allowed on this screen
        }

        if (isAdShowing) {
            Log.e("App", "The app open ad is already showing.")
            return
        }

        // adsDisabled starts as true in the companion, so with default values this returns before
        // any ad is shown.
        if (adsDisabled || PermissionUtils.adStatus.value == true) return

        if (PermissionUtils.isLoadingAd ||
            PermissionUtils.isShowingAd) {
            Log.e(logTag, "cant load: ")
            return
        }


        Log.e(logTag, "ad ? : " + PermissionUtils.appOpenAd)

        // The callback is attached before show so it is in place for the events the show produces.
        PermissionUtils.appOpenAd?.setFullScreenContentCallback(AdFullScreenCallback(this, 0))
        PermissionUtils.appOpenAd?.show(activity)
    }

    /**
     * Runs for the whole process coming to the foreground, not per activity; nothing happens
     * unless an activity has started since the last destroy and loadAdOnResume is true.
     */
    override fun onResume(owner: LifecycleOwner) {
        currentActivity?.takeIf { loadAdOnResume }?.let { activity ->
            Log.e(logTag, "loading aaaaaa: ")
            val adUnitId = adUnitId
            Log.e("App", "activity :  " + activity.javaClass.simpleName)


            // This return leaves onResume itself rather than the let block, so the final log is
            // skipped, which is why it is logged here first.
            if (pausedActivity != null && activity.javaClass.name in adExcludedActivities && pausedActivity!!.javaClass.name in adExcludedActivities) {
                Log.e(logTag, "ad not allowed: ")
                Log.e(logTag, "onResume: ", )
                return  // Ad not allowed on this screen
            }

            if (!adsDisabled) {
                // A stored premium or reward flag ends the ad flow for this resume only; it is
                // read again on the next one.
                val myPrefs = getSharedPreferences("my_prefs", MODE_PRIVATE)
                if (myPrefs.getBoolean("is_premium", false)) return@let
                if (myPrefs.getBoolean("is_reward", false)) return@let
                if (isLoadingAd) {
                    Log.e(logTag, "loading: ")
                    return@let // Already loading
                }

                if (PermissionUtils.isLoadingAd ||
                    PermissionUtils.isShowingAd) {
                    Log.e(logTag, "cant load: ")
                    return@let
                }
                // A cached ad is reused only if loaded less than 4*60*60*1000 = 14,400,000 ms ago;
                // loaded 3 h ago gives 10,800,000, which passes.
                if (PermissionUtils.appOpenAd != null && Date().time - adLoadedAtMillis < 4 * 60 * 60 * 1000) {
                    Log.e(logTag, "available: ")
                    showAppOpenAd(activity) // Activity check inside
                    return@let
                }

                // The dialog is shown before the delay coroutine starts and is dismissed below
                // when an ad already exists.
                DialogHolder.showLoadingDialog(activity)

                adLoadJob = CoroutineScope(Dispatchers.Main).launch {
                    showAppOpenDelay(this@App,activity)
                }


                // Reached with a non-null ad only when it failed the 4 hour check, so an older ad
                // is still shown after cancelling the delay job and closing the dialog.
                if (PermissionUtils.appOpenAd != null) {
                    Log.e(logTag, "loadAd: ad is not null")

                    adLoadJob?.cancel()
                    // Ensure dialog is dismissed if ad is already available
                    try {
                        if (DialogHolder.loadingDialog?.isShowing == true) {
                            DialogHolder.loadingDialog?.dismiss()
                            DialogHolder.loadingDialog = null
                        }
                    } catch (_: Exception) {
                    }

                    showAppOpenAd(activity)
                    return@let
                }

                isLoadingAd = true

                val request = AdRequest.Builder().build()
                // The result arrives later through the AppOpenAdLoader built from this application
                // and the resumed activity.
                AppOpenAd.load(
                    activity,
                    adUnitId,
                    request,
                    AppOpenAdLoader(this,activity)
                )
            }
        }

        Log.e(logTag, "onResume: ")
    }

    override fun onPause(owner: LifecycleOwner) {
        Log.e(logTag, "onPause: ")
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}

    /**
     * Clears the reference on any activity's destroy, even one that is not currentActivity.
     */
    override fun onActivityDestroyed(activity: Activity) {
        currentActivity = null
    }

    /**
     * Set on both pause and stop, so it holds whichever activity last did either.
     */
    override fun onActivityPaused(activity: Activity) {
        pausedActivity = activity
    }

    override fun onActivityResumed(activity: Activity) {}

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}

    /**
     * The last started activity becomes the target for the next foreground ad in onResume.
     */
    override fun onActivityStarted(activity: Activity) {
        currentActivity = activity
    }

    override fun onActivityStopped(activity: Activity) {
        pausedActivity = activity
    }

    override fun onCreate() {
        super<BaseApplication>.onCreate()
        Paper.init(this)
        com.amplifyframework.core.Amplify.configure(this)
        // Assigned early so isPremiumUser and other context-free readers can reach the
        // application.
        current = this
        // Firebase is initialised before the messaging, Crashlytics and Auth calls below use it.
        FirebaseApp.initializeApp(applicationContext)
        FirebaseMessaging.getInstance().token.addOnCompleteListener(TokenCompleteListener(6))
        EventLogger(this, 23)
        // Runs on the IO dispatcher at the same time as the rest of onCreate, so its work may
        // finish after this method returns.
        CoroutineScope(Dispatchers.IO).launch {
            AppInitCoroutine(this@App)
        }

        // From here on, process foreground and background events reach onResume and the other
        // overrides.
        ProcessLifecycleOwner.get().lifecycle.addObserver(this)
        PermissionUtils.initAppOpenAd(this)
        FirebaseCrashlytics.getInstance().setCrashlyticsCollectionEnabled(true)
        registerActivityLifecycleCallbacks(this)
        AuthSession.firebaseAuth = FirebaseAuth.getInstance()
        // The consent state is one per process; screens other than the splash read it without a context.
        GoogleMobileAdsConsentManager.getInstance(this)


        // Every thread policy violation is only logged, never fatal.
        StrictMode.setThreadPolicy(
            StrictMode.ThreadPolicy.Builder()
                .detectAll()
                .penaltyLog()
                .build()
        )
        Log.e("TAG", "Installer " + isInstalledFromPlayStore(this))
        // The stored "playstore" value is read with the live installer check as its default.
        Log.e("TAG", "Installer11 " + this.getSharedPreferences("my_prefs", MODE_PRIVATE).getBoolean("playstore", isInstalledFromPlayStore(this)))

        // Falls back to "en" when no language was saved; it is applied before any activity is
        // created.
        val currentLanguage: String = this.getSharedPreferences(
            "my_prefs",
            MODE_PRIVATE
        )
            .getString("selected_language_code", "en")!!

        LanguageActivity.applyLanguage(currentLanguage)
        // The listener is attached before startConnection so it is set before the connection
        // attempt.
        SubscriptionBilling.initBillingClient(this).setListener(FreTransferGroup(this, 21))
        SubscriptionBilling.billingClient?.startConnection(app.adapter.CallbackAdapter(this, 0))

    }

    override fun onDestroy(owner: LifecycleOwner) {
        Log.e(logTag, "onDestroy: ")
    }

    override fun onStop(owner: LifecycleOwner) {
        Log.e(logTag, "onStop: ")
    }

    companion object {
        var appOpenTestUnitId: String = ""
        var adTestDeviceId: String = ""

        var deviceLabel: String = ""
        var appVersionName: String = ""
        var privacyPolicyUrl: String = "https://policy.example/home"
        /**
         * Default true, which blocks app open ads in both onResume and showAppOpenAd until
         * something clears it.
         */
        var adsDisabled: Boolean = true
        var loadAdOnResume: Boolean = true
        var adsConfigEnabled: Boolean = false

        var showSplashAds: Boolean = true
        var lastAdEvent = ""


        var nativeOnboardingAdId = ""
        var currentLanguageName =""


        var adUnitId = ""
        var isFirstLaunch = false
        var isRewardPending = false
        var isPremiumCached = false
        var homeBannerCollapsible = false
        var isSyncPending = false
        var selectionBannerCollapsible = false
        var nativeAdsEnabled = false
        var isDebugLogging = false
        var lastErrorMessage = ""
        var isTransferInProgress = false
        var retryCount = 0
        var isFirstRun = true
        var isAppVisible = true

        var sharedPrefsName: String = ""
        var prefKeyLanguage: String = ""
        var prefKeyUserId: String = ""
        var prefKeyPremium: String = ""
        var prefKeyReward: String = ""
        var prefKeyPlayStore: String = ""
        var prefKeyCrashCollection: String = ""
        var prefKeyFirstLaunch: String = ""
        var adRequestTag: String = ""
        var sessionToken: String = ""
        var cloudBucketName: String = ""
        var transferFolderName: String = ""
        var notificationChannelId: String = ""
        var supportEmailAddress: String = ""
        var appStoreUrl: String = ""
        var shareMessageText: String = ""

        // Placements of the "ads_config" remote config, set by fetchAdConfig (adsConfigEnabled is
        // its "enabled", adUnitId AppOpen.ad_unit_id, isRewardPending Banner.enabled,
        // homeBannerCollapsible banner_home_Collapsible, nativeAdsEnabled Native.enabled,
        // nativeOnboardingAdId Native.native_onboarding_id).
        var useAppOpenOnFirstStart = false
        var showInterstitial = false
        var interstitialAdId = ""
        var homeBannerAdUnitId = ""
        var isConnectionCollapsible = false
        var nativeAdId = ""

        /** The master switch of the ad config. */
        val adsEnabled: Boolean get() = adsConfigEnabled
        val isAdEnabled: Boolean get() = adsConfigEnabled
        /**
         * Unlike homeBannerEnabled, this also requires the master switch; with adsConfigEnabled
         * false and isRewardPending true it is false while homeBannerEnabled is true.
         */
        val isBannerEnabled: Boolean get() = adsConfigEnabled && isRewardPending
        val homeBannerEnabled: Boolean get() = isRewardPending
        val useBannerAd: Boolean get() = isRewardPending
        val bannerAdId: String get() = homeBannerAdUnitId
        val bannerHomeCollapsible: Boolean get() = homeBannerCollapsible
        val isNativeAdEnabled: Boolean get() = nativeAdsEnabled
        val adDialogNativeEnabled: Boolean get() = nativeAdsEnabled
        val startInterstitialConfig: String get() = interstitialAdId

        /** Start ad of a returning user: 0 interstitial, 1 app open ad, 2 none. */
        val startAdMode: Int
            get() = when {
                // Checked in order, so the master switch wins; adsConfigEnabled true,
                // useAppOpenOnFirstStart false and showInterstitial true give 0.
                !adsConfigEnabled -> 2
                useAppOpenOnFirstStart -> 1
                showInterstitial -> 0
                else -> 2
            }

        /** The running application, set in onCreate. */
        var current: App? = null

        /** Whether the user holds a subscription ("is_premium" in my_prefs). */
        val isPremiumUser: Boolean
            get() = current?.getSharedPreferences("my_prefs", android.content.Context.MODE_PRIVATE)?.getBoolean("is_premium", false) == true

        /**
         * Compares the package manager's installer name with the two accepted names; a null
         * installer, for example an app installed by adb, gives false.
         */
        fun isInstalledFromPlayStore(app: App): Boolean {
            val validInstallers: MutableList<String?> = ArrayList()
            validInstallers.add("com.android.vending") // Google Play Store
            validInstallers.add("com.google.android.feedback") // Google Play Store (additional)

            val installer = app.packageManager.getInstallerPackageName(app.packageName)
            return installer != null && validInstallers.contains(installer)
        }
    }
}
