/*
 * Runs the splash screen. onCreate clears expired referral prefs, starts an 18-second progress
 * animation and SplashTimer, and requests ad consent or reuses a stored answer. It also connects
 * billing, fetches Remote Config and, on the first launch, registers four dynamic shortcuts.
 * proceedToMain is a gate that acts once, and only after both internetAvailable and canShowAds are
 * set; it then either calls moveToMain or launches StartLaunchTask on the IO dispatcher.
 * moveToMain sends a shortcut launch to its target screen, otherwise opens HomeActivity,
 * ConsentScreen or SubscriptionPlansActivity and stores an incremented open count.
 */
package com.example.smartswitchaws.view.activities

import adtasks.MobileAdsTask
import app.analytics.EventLogger as AnalyticsHelper
import android.animation.ObjectAnimator
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.PersistableBundle
import android.telephony.TelephonyManager
import android.text.TextUtils
import android.view.WindowManager
import android.view.animation.AccelerateDecelerateInterpolator
import androidx.core.graphics.drawable.IconCompat
import androidx.databinding.DataBindingUtil
import appstate.AppState
import app.billing.BillingState as BillingManager
import com.android.billingclient.api.BillingClient
import bindings.ActivityStartBinding
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import consent.GoogleMobileAdsConsentManager
import com.google.android.ump.ConsentDebugSettings
import com.google.android.ump.ConsentRequestParameters
import androidx.activity.enableEdgeToEdge
import errorsupport.CastFailures
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import listeners.CompletionListener
import app.dispatch.CallbackDispatcher
import shortcuts.ShortcutApi33Helper
import shortcuts.ShortcutRegistry
import shortcuts.ShortcutSaver
import shortcuts.ShortcutSpec
import shortcutsupport.ShortcutBuilderApi29
import app.ui.handlers.BaseActivity
import support.SplashTimer
import support.StartCallback
import support.StartLaunchTask
import utils.AppUtils
import app.transfer.ui.AnalyticsKeys
import utils.PrefsHelper
import androidx.core.view.ViewCompat
import androidx.core.app.ActivityOptionsCompat

class StartActivity : BaseActivity() {
    lateinit var binding: ActivityStartBinding
    /**
     * Created in onCreate with this activity and started right after the progress animation.
     */
    var splashTimer: SplashTimer? = null
    lateinit var googleMobileAdsConsentManager: GoogleMobileAdsConsentManager
    /**
     * Stays null until something assigns it, directly or through consentGathered; proceedToMain
     * returns without acting while it is null.
     */
    var canShowAds: Boolean? = null

    /** Consent answered: the same flag as [canShowAds]. */
    var consentGathered: Boolean?
        get() = canShowAds
        set(value) {
            canShowAds = value
        }
    /**
     * proceedToMain returns without acting while this is null.
     */
    var internetAvailable: Boolean? = null
    /**
     * Set by proceedToMain just before it navigates, so every later call returns at once and
     * navigation starts only once per instance.
     */
    var moveToMainStarted = false

    init {
        // Runs at construction, before onCreate, so the flag is set as soon as an instance exists.
        AppState.splashStarted = true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        binding = DataBindingUtil.setContentView(this, R.layout.activity_start)

        val insets = binding.root
        // The same StartCallback type handles window insets here; a separate instance is made for
        // the consent path below.
        val consentCallback = StartCallback(this@StartActivity)

        ViewCompat.setOnApplyWindowInsetsListener(insets, consentCallback)

        PrefsHelper.putBoolean(this, "isAppDestroyed", false)
        // FreeLimit holds an expiry day as dd-MM-yyyy, which parses to local midnight. The
        // referral prefs and is_reward are therefore cleared from the first moment of that day
        // onward. An empty value skips the check.
        val freeLimit = PrefsHelper.getString(this, "FreeLimit")
        if (freeLimit.isNotEmpty()) {
            val sdf = SimpleDateFormat("dd-MM-yyyy", Locale.getDefault())
            val expired = try {
                val freeDate: Date? = sdf.parse(freeLimit)
                val currentDate: Date = Calendar.getInstance().time

                // A malformed date makes parse throw, and the catch turns that into false, so the
                // prefs are kept.
                currentDate >= freeDate!!
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
            if (expired) {
                PrefsHelper.putString(this, "referrerId", "")
                PrefsHelper.putString(this, "FreeLimit", "")
                PrefsHelper.putString(this, "firstGeneratedLink", "")
                PrefsHelper.putBoolean(this, "is_reward", false)
            }
        }

        android.util.Log.e("TESTTAG", "onCreate: start activity launched")
        PrefsHelper.getBoolean(this, "isOnBoarding", false)
        PrefsHelper.getBoolean(this, "is_premium", false)
        binding.versionText.text = "V ${AppUtils.getVersionName(this)}"
        // Logs the start event before any consent or billing work begins.
        AnalyticsHelper(this, 23).logEvent(AnalyticsKeys.startEvent, "true ")
        // openCount is a companion field. It keeps its value across activity instances in one
        // process and starts at 1 in a new process; a stored count replaces it.
        if (PrefsHelper.getOpenCount(this) != 0) {
            openCount = PrefsHelper.getOpenCount(this)
        }

        // Obtained before the consent branch below, which reads its consentInformation.
        googleMobileAdsConsentManager = GoogleMobileAdsConsentManager.getInstance(this)

        // premiumState is true when either is_premium or is_reward is stored. proceedToMain and
        // moveToMain read it to decide whether StartLaunchTask and the plans screen are skipped.
        // postValue sets the value asynchronously on the main thread.
        AppUtils.premiumState.postValue(
            PrefsHelper.getBoolean(this, "is_premium", false) || PrefsHelper.getBoolean(this, "is_reward", false)
        )


        var progressIndicator = binding.progressBar
        // Animates the progress property from 0 to 100 over 18000 ms with ease-in and ease-out,
        // independent of when navigation actually happens.
        var progressAnimator = ObjectAnimator.ofInt(progressIndicator, "progress", 0, 100)
        progressAnimator.duration = 18000
        progressAnimator.interpolator = AccelerateDecelerateInterpolator()

        splashTimer = SplashTimer(this@StartActivity)
        progressAnimator.start()
        splashTimer?.start()
        // Kotlin binds && before ||, so this reads as (network && !is_premium) || !is_reward; e.g.
        // a device with is_reward false takes this branch whatever the network state.
        if (AppUtils.isNetworkAvailable(this@StartActivity) && !PrefsHelper.getBoolean(
                this@StartActivity, "is_premium", false
            ) || !PrefsHelper.getBoolean(this@StartActivity, "is_reward", false)
        ) {
            val gmm = googleMobileAdsConsentManager
            val act = this@StartActivity
            val consentCallback = StartCallback(act)
            val prefs = act.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            // A stored isConsented of true skips the consent request and calls onReady on the
            // callback directly.
            val nextPlay = prefs.getBoolean("isConsented", false)
            if (nextPlay) {
                consentCallback.onReady()
            } else {
                // Builds consent request parameters with EEA debug geography and a test device id.
                // requestConsentInfoUpdate then reports to CompletionListener on success or to
                // MobileAdsTask on failure.
                val consentDebug = ConsentDebugSettings.Builder(act)
                consentDebug.setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_EEA)
                consentDebug.addTestDeviceHashedId("TEST-DEVICE-HASHED-ID")
                val debugSettings = consentDebug.build()
                val requestBuilder = ConsentRequestParameters.Builder()
                requestBuilder.setConsentDebugSettings(debugSettings)
                val requestParameters = requestBuilder.build()
                val onSuccess = CompletionListener(gmm, act, consentCallback, 7)
                val onFailure = MobileAdsTask(6, consentCallback, act)
                gmm.consentInformation.requestConsentInfoUpdate(act, requestParameters, onSuccess, onFailure)
            }

        } else {
            android.util.Log.e("TESTTAG", "Internet Not available")
            internetAvailable = true
            // proceedToMain returns here without navigating unless canShowAds was already set.
            proceedToMain()
        }

        val tm = getSystemService(TELEPHONY_SERVICE) as TelephonyManager

        // The country code is upper-cased before the lookup, so e.g. "in" is checked as "IN".
        val countryCode = tm.networkCountryIso.uppercase(Locale.ROOT)
        isCountryListed = AppUtils.countryList.contains(countryCode)

        // Sets both system bar colours to light_gray01, with the final flag passed as true.
        AppUtils.setSystemBarColors(this@StartActivity, R.color.light_gray01, R.color.light_gray01, true)

        BillingManager.eventLogger = AnalyticsHelper(this, 24)

        // BillingManager keeps a reference to this activity alongside the analytics helper set
        // just above.
        BillingManager.activity = this

        // The client is stored in BillingManager and built only when it is absent, so later
        // StartActivity instances reuse it and only call startConnection again.
        if (BillingManager.billingClient == null) {
            val builder = BillingClient.newBuilder(this)
            builder.setListener(BillingManager.purchasesListener)
            builder.enablePendingPurchases()
            BillingManager.billingClient = builder.build()
        }
        BillingManager.billingClient?.startConnection(BillingManager.connectionListener)

        val application = this.application as App
        val remoteConfigCallback = CallbackDispatcher(this, 14)

        try {
            // With a minimum fetch interval of 3600 s, fetchAndActivate within an hour of a
            // successful fetch can use cached values. The completion is handed to
            // CompletionListener together with the app instance and remoteConfigCallback. The
            // second setFetchTimeoutInSeconds call overwrites the first, so the built timeout is
            // 15 s.
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val configSettings = FirebaseRemoteConfigSettings.Builder()
            configSettings.setFetchTimeoutInSeconds(60L)
            configSettings.setMinimumFetchIntervalInSeconds(60 * 60L)
            configSettings.setFetchTimeoutInSeconds(15L)
            // These values are applied before fetchAndActivate is called.
            val appliedSettings = configSettings.build()
            firebaseRemoteConfig.setConfigSettingsAsync(appliedSettings)

            firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener(
                CompletionListener(application, firebaseRemoteConfig, remoteConfigCallback, 5)
            )


        } catch (_: Exception) {

        }

        val pref: SharedPreferences = this.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        val shortCutCreatedKey = "shortCutCreatedKeysssss"
        // The flag defaults to false, so the four shortcuts are created on the first launch, and
        // the flag stored afterwards prevents repeats. An exception thrown by createShortcut
        // propagates out of onCreate before the flag is written.
        val isFirstTime = pref.getBoolean(shortCutCreatedKey, false)
        if (!isFirstTime) {
            createShortcut(R.drawable.upload, "remote_up", "Remote Upload")
            createShortcut(R.drawable.clone, "phone_clone", "Phone Clone")
            createShortcut(R.drawable.file_transfer_icon, "file_trasnfer_send", "File Transfer")
            createShortcut(R.drawable.uninstall, "uninstall", "Uninstall")

            val prefs: SharedPreferences? =
                this.getSharedPreferences("my_prefs", MODE_PRIVATE)
            val keyn = "shortCutCreatedKeysssss"
            prefs?.edit()?.putBoolean(keyn, true)?.apply()


        }

    }

    /**
     * Builds one ShortcutSpec, checks that its label and intents are not empty, converts it to a
     * platform ShortcutInfo, and adds it through ShortcutManager.addDynamicShortcuts. The shortcut
     * opens ShortcutTempActivity with the same shortcutId and launch_source extras that moveToMain
     * checks. A missing ShortcutManager makes the !! throw.
     */
    fun createShortcut(iconRes: Int, shortcutId: String, shortcutTitle: String) {

        val shortCutIntent = Intent(this@StartActivity, ShortcutTempActivity::class.java)
        shortCutIntent.action = Intent.ACTION_VIEW
        shortCutIntent.putExtra("shortcutId", shortcutId).putExtra("launch_source", "shortcut")


        val shortcutIntent = shortCutIntent
        val shortcutIntentAction = arrayOf<Intent?>(shortcutIntent)


        val builder = ShortcutSpec()
        builder.context = this@StartActivity
        builder.id = shortcutId
        builder.label = shortcutTitle

        builder.icon = IconCompat.createWithResource(
            this@StartActivity.resources,
            this@StartActivity.packageName,
            iconRes
        )

        builder.intents = shortcutIntentAction
        // Throwing IllegalArgumentException ends the method before anything is registered; the
        // label is set just above, so a blank title reaches this check.
        if (TextUtils.isEmpty(builder.label)) {
            throw java.lang.IllegalArgumentException("Shortcut must have a non-empty label")
        }
        if (builder.intents == null || builder.intents!!.isEmpty()) {
            throw java.lang.IllegalArgumentException("Shortcut must have an intent")
        }

        var shortcutInfos: MutableList<ShortcutSpec> = mutableListOf(builder)
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.S_V2) {
            val eligibleInfos: MutableList<ShortcutSpec> = ArrayList<ShortcutSpec>(shortcutInfos)
            shortcutInfos = eligibleInfos
        }
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.Q) {
            // URI icons are decoded into bitmaps; shortcuts whose icon cannot be loaded are dropped
            val eligibleInfos: MutableList<ShortcutSpec> = ArrayList<ShortcutSpec>(shortcutInfos)
            for (info in shortcutInfos) {
                val icon = info.icon
                if (icon != null) {
                    // Only URI icons need loading; resource icons, such as those passed from
                    // onCreate, continue and stay in the list.
                    val iconType = icon.mType
                    if (iconType != IconCompat.TYPE_URI_ADAPTIVE_BITMAP && iconType != IconCompat.TYPE_URI) {
                        continue
                    }
                    val inputStream = icon.getUriInputStream(this@StartActivity)
                    if (inputStream != null) {
                        val bitmap = BitmapFactory.decodeStream(inputStream)
                        if (bitmap != null) {
                            if (iconType == IconCompat.TYPE_URI_ADAPTIVE_BITMAP) {
                                info.icon = IconCompat.createWithAdaptiveBitmap(bitmap).apply {
                                }
                            } else {
                                info.icon = IconCompat.createWithBitmap(bitmap).apply {
                                }
                            }
                            continue
                        }
                    }
                }

                // Reached for a null icon, or for a URI icon whose stream could not be opened or
                // decoded, so that shortcut is dropped.
                eligibleInfos.remove(info)
            }

            shortcutInfos = eligibleInfos
        }


        val shortcutInfoList: MutableList<ShortcutInfo?> = ArrayList<ShortcutInfo?>()
        // Copies id, label, intents, icon and extras onto a platform builder with rank 0. On API
        // 29 and above ShortcutBuilderApi29.applyLongLived is applied; below that, the extras get
        // extraLongLived set to false. The label !! cannot fail because the check above rejects an
        // empty label.
        for (info in shortcutInfos) {
            val shortcutInfoCompat = info
            val infoCompat = ShortcutInfo.Builder(
                shortcutInfoCompat.context, shortcutInfoCompat.id
            )
            infoCompat.setShortLabel(shortcutInfoCompat.label!!)

            infoCompat.setIntents(shortcutInfoCompat.intents!!)
            val icon = shortcutInfoCompat.icon
            if (icon != null) {
                // toIcon turns the compat icon into a platform Icon using the spec's context.
                infoCompat.setIcon(icon.toIcon(shortcutInfoCompat.context))
            }
            if (null != null) {
                infoCompat.setLongLabel(null!!)
            }
            if (null != null) {
                infoCompat.setDisabledMessage(null!!)
            }
            infoCompat.setRank(0)
            if (shortcutInfoCompat.extras != null) {
                infoCompat.setExtras(shortcutInfoCompat.extras)
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) ShortcutBuilderApi29.applyLongLived(
                infoCompat
            )
            else {


                if (shortcutInfoCompat.extras == null) {
                    shortcutInfoCompat.extras = PersistableBundle()
                }
                shortcutInfoCompat.extras!!.putBoolean("extraLongLived", false)
                infoCompat.setExtras(shortcutInfoCompat.extras!!)
            }
            // ShortcutApi33Helper.configure is applied only on API 33 and above, after the
            // long-lived handling.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                ShortcutApi33Helper.configure(infoCompat)
            }
            shortcutInfoList.add(infoCompat.build())
        }
        val shortcutManager =
            this@StartActivity.getSystemService<ShortcutManager?>(
                ShortcutManager::class.java
            )
        // addDynamicShortcuts returns false when the call is rate-limited, and in that case the
        // saver and listener setup below is skipped.
        if (shortcutManager!!.addDynamicShortcuts(shortcutInfoList)) {
            // Resolves the saver once per process: the androidx sharetarget implementation is
            // loaded by reflection, and a plain ShortcutSaver is used when that lookup or the cast
            // fails.
            if (ShortcutRegistry.saver == null) {
                try {
                    val clazz: Class<*> = Class.forName(
                        "androidx.sharetarget.ShortcutInfoCompatSaverImpl",
                        false,
                        ShortcutRegistry::class.java.classLoader
                    )
                    val instanceMethod = clazz.getMethod("getInstance", Context::class.java)
                    val result = instanceMethod.invoke(null, this@StartActivity)
                    ShortcutRegistry.saver = result as ShortcutSaver
                } catch (_: Exception) {
                }
                if (ShortcutRegistry.saver == null) {
                    ShortcutRegistry.saver = ShortcutSaver()
                }
            }


            // Scans activities in this package that answer the SHORTCUT_LISTENER action and reads
            // each one's shortcut_listener_impl meta-data class name. Entries without activity
            // info, meta-data or that key are skipped. A null element is added only when the class
            // loads and its getInstance returns null.
            if (ShortcutRegistry.listeners == null) {
                val list: MutableList<Any?> = ArrayList<Any?>()
                val packageManager = this@StartActivity.packageManager
                val shortcutListenerIntent = Intent(
                    "androidx.core.content.pm.SHORTCUT_LISTENER"
                )
                shortcutListenerIntent.setPackage(this@StartActivity.packageName)
                for (resolveInfo in packageManager.queryIntentActivities(
                    shortcutListenerIntent,
                    PackageManager.GET_META_DATA
                )
                ) {
                    val info = resolveInfo.activityInfo ?: continue
                    val metadata = info.metaData
                    if (metadata == null) {
                        continue
                    }
                    val implClass = metadata.getString("androidx.core.content.pm.shortcut_listener_impl")
                    if (implClass == null) {
                        continue
                    }
                    try {
                        val clazz: Class<*> = Class.forName(
                            implClass,
                            false,
                            ShortcutRegistry::class.java.classLoader
                        )
                        val instanceMethod = clazz.getMethod("getInstance", Context::class.java)
                        // A non-null listener instance is rejected as an unsupported type
                        if (instanceMethod.invoke(null, this@StartActivity) != null) {
                            throw ClassCastException()
                        }
                        list.add(null)
                    } catch (_: Exception) {
                    }
                }
                // Checked again so that only the first list computed in this process is stored.
                if (ShortcutRegistry.listeners == null) {
                    ShortcutRegistry.listeners = list
                }
            }

            // Any stored element, including null, makes hasNext true, and the error built by
            // CastFailures.nextElementError is then thrown out of createShortcut.
            val iterator = ShortcutRegistry.listeners!!.iterator()
            if (iterator.hasNext()) {
                throw CastFailures.nextElementError(iterator)
            }
        }

    }

    /**
     * Calls made while internetAvailable or canShowAds is still null return without setting
     * moveToMainStarted, so a later call can still proceed. Once both are set, the first call
     * wins; e.g. canShowAds false with internetAvailable true goes straight to moveToMain.
     */
    fun proceedToMain() {

        if (moveToMainStarted) return
        val inet = internetAvailable ?: return
        val adsAllowed = canShowAds ?: return

        moveToMainStarted = true

        if (inet && adsAllowed) {

            // If AppUtils.premiumState.value is true, navigation happens directly. Otherwise
            // StartLaunchTask runs on the IO dispatcher.
            val isRefer = AppUtils.premiumState.value
            if (isRefer == true) {
                moveToMain()
            } else {
                val activity = this

                // This scope is not tied to the activity lifecycle, so the task keeps running even
                // if the activity finishes.
                val scope = CoroutineScope(Dispatchers.IO)
                val signIn = StartLaunchTask(activity, null)
                @Suppress("UNCHECKED_CAST")
                scope.launch(block = signIn as suspend CoroutineScope.() -> Unit)
            }
        } else {

            moveToMain()
        }
    }

    /**
     * Chooses the next screen from the launch intent. A launch_source of "shortcut" maps
     * shortcutId to a screen, then finishes and returns; an unknown id matches no branch, so
     * nothing is started and the activity stays open. Any exception is swallowed, so a failure
     * before startActivity also leaves this activity open.
     */
    fun moveToMain() {


        android.util.Log.e("TESTTAG", "moveToMain: called fullan:: 0")
        try {

            val isShortcut = intent?.getStringExtra("launch_source") == "shortcut"
            val shortcutId = intent?.getStringExtra("shortcutId")
            if (isShortcut) {
                when (shortcutId) {
                    "remote_up" -> {
                        // remote_up opens DataSelectionActivity with remote_transfer set to true,
                        // using a slide-in-from-right animation, and logs its shortcut event.
                        val d = ActivityOptionsCompat.makeCustomAnimation(
                            this@StartActivity,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        val rrr = Intent(
                            this@StartActivity,
                            DataSelectionActivity::class.java
                        ).putExtra("remote_transfer", true)
                        startActivity(
                            rrr, d.toBundle()
                        )

                        AnalyticsHelper(this@StartActivity, 23).logEvent(
                            "Remote_Upload_Shortcut",
                            "true"
                        )
                        finish()
                        return
                    }

                    "phone_clone" -> {
                        val d = ActivityOptionsCompat.makeCustomAnimation(
                            this@StartActivity,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        val rrr = Intent(
                            this@StartActivity,
                            PhoneCloneSendReceive::class.java
                        )
                        startActivity(
                            rrr, d.toBundle()
                        )
                        AnalyticsHelper(this@StartActivity, 23).logEvent(
                            "Phone_Clone_Shortcut",
                            "true"
                        )
                        finish()
                        return
                    }

                    "uninstall" -> {
                        // uninstall opens its screen without the custom animation or an analytics
                        // event.
                        val rrr = Intent(
                            this@StartActivity,
                            UninstallActivity::class.java
                        )
                        super.startActivity(rrr)
                        finish()
                        return
                    }

                    "file_trasnfer_send" -> {
                        // file_trasnfer_send opens DataSelectionActivity with category 0 and
                        // remote_transfer false, and also stores PHONE_CLONE as false in my_prefs.
                        val d = ActivityOptionsCompat.makeCustomAnimation(
                            this@StartActivity,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        val rrr =
                            Intent(
                                this@StartActivity,
                                DataSelectionActivity::class.java
                            ).putExtra("category", 0)
                                .putExtra("remote_transfer", false)

                        startActivity(
                            rrr, d.toBundle()
                        )
                        AnalyticsHelper(this@StartActivity, 23).logEvent(
                            "Local_Transfer_Shortcut",
                            "true"
                        )
                        val preferences =
                            this.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                        val editor = preferences.edit()
                        editor.putBoolean("PHONE_CLONE", false)
                        editor.apply()
                        finish()

                        return
                    }
                }
            } else {
                // "firstUserKey" defaults to true, so a missing key sends the user to
                // HomeActivity, through consent and onboarding until onboarding was seen. Otherwise the plans screen opens unless premiumState.value is true.
                if (PrefsHelper.getBoolean(this@StartActivity, "firstUserKey", true) || AppUtils.premiumState.value == true) {
                    super.startActivity(
                        Intent(
                            this@StartActivity,
                            if (PrefsHelper.getBoolean(this@StartActivity, "isOnBoarding", false)) HomeActivity::class.java else ConsentScreen::class.java
                        )
                    )

                    finish()
                } else {
                    val intent = Intent(
                        this@StartActivity,
                        SubscriptionPlansActivity::class.java
                    ).putExtra("from", "start")
                    super.startActivity(
                        intent
                    )
                    finish()
                }
                // The count is incremented and saved as open_count only on a non-shortcut launch;
                // e.g. a count of 4 read in onCreate becomes 5 here.
                ++openCount
                val editor = PrefsHelper.getPrefs(this@StartActivity).edit()
                editor.putInt("open_count", openCount)
                editor.apply()
                PrefsHelper.getBoolean(this@StartActivity, "premium_from_top_icon", false)
                PrefsHelper.getBoolean(this@StartActivity, "purchase_from_select_all", false)
                PrefsHelper.getBoolean(this@StartActivity, "card1", false)
                PrefsHelper.getBoolean(this@StartActivity, "card2", false)
                PrefsHelper.getBoolean(this@StartActivity, "card3", false)
                PrefsHelper.getBoolean(this@StartActivity, "premium_from_splash", true)
                finish()
            }
        } catch (_: java.lang.Exception) {
        }

    }

    override fun onPause() {
        super.onPause()
        window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)

    }

    override fun onResume() {
        super.onResume()
        // FLAG_KEEP_SCREEN_ON is added on resume and cleared in onPause, so it holds only while
        // the splash is in the foreground.
        window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /** Continues after the consent answer: the same step as [proceedToMain]. */
    fun proceedAfterConsent() {
        proceedToMain()
    }

    companion object {

        /**
         * Set in onCreate from whether the network country code is in AppUtils.countryList, and
         * shared by all instances in the process.
         */
        @JvmField
        var isCountryListed = false

        /**
         * moveToMain increments this value and stores it under open_count in the prefs returned by
         * PrefsHelper.getPrefs.
         */
        @JvmField
        var openCount = 1

        /**
         * Static entry point that runs moveToMain on the given activity instance.
         */
        @JvmStatic
        fun moveToMain(activity: StartActivity) = activity.moveToMain()
    }
}
