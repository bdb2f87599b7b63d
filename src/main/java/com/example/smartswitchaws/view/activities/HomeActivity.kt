/*
 * Runs the home screen: onCreate builds the bindings, checks the drawer header views, wires
 * numbered HomeClickListener and HomeActivityAction handlers to the cards and drawer rows, starts
 * billing and background setup, and decides from preference flags whether to ask for notification
 * permission or show the premium dialog. onResume hides the upsell view dialog2 for premium or
 * reward users and calls loadBannerAd. loadBannerAd either shows the first-time premium dialog or
 * attaches an adaptive banner, reusing the one held in AdsInitializer. startActivity sets
 * isNavigating and onPause reads and clears it, so each pause is logged to analytics as either a
 * navigation or a destroy.
 */
package com.example.smartswitchaws.view.activities

import android.Manifest
import android.animation.ObjectAnimator
import android.app.Dialog
import android.content.Intent
import android.content.pm.PackageManager
import android.net.wifi.WifiManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.viewbinding.ViewBindings
import app.transfer.callbacks.CallbackAdapter
import ads.AdLoadListener
import ads.AdsInitializer
import ads.InterstitialManager
import ads.NativeAdLoader
import ads.loadNativeAdWithDefaults
import analytics.AnalyticsLogger
import com.android.billingclient.api.ProductDetails
import bindings.LayoutMainBinding
import bindings.MainBinding
import app.billing.PurchaseCallback
import clicks.ViewClickListener
import com.android.billingclient.api.QueryPurchasesParams
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.fragments.HomeFragment
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory
import com.google.firebase.database.FirebaseDatabase
import dialogs.FirstTimePremiumDialog
import dialogs.PremiumDialog
import drawer.DrawerToggle
import home.BackgroundInitThread
import app.ui.handlers.BaseActivity
import app.ui.handlers.HomeActivityAction
import app.ui.handlers.HomeClickListener
import app.ui.handlers.HomeReviewListener
import app.ui.handlers.ThrottledClickListener
import kotlin.jvm.internal.Ref
import referral.ReferralResultListener
import reveal.BackgroundViewRunnable
import rewards.ReferralDispatcher
import app.browser.ActivityFragment
import screens.DialogClickListener
import app.transfer.ObserverAdapter
import billing.SubscriptionBilling
import transfer.NavHeaderBinding as LocalTransferBinding
import app.transfer.ui.AnalyticsKeys
import utils.ObserverActivity
import app.transfer.ui.PermissionUtils
import utils.PrefsHelper

/**
 * Most behaviour is passed to handler objects built with this activity and an integer code; the
 * code picks the handler's action and is not explained here.
 */
class HomeActivity : BaseActivity() {
    /**
     * Inflated on first access, which happens in onCreate before setContentView; public, so
     * handler classes can reach the layout through it.
     */
    val mainBinding: MainBinding by lazy { MainBinding.inflate(layoutInflater) }
    /**
     * Bound in onCreate from the app bar root that mainBinding already inflated; reading it before
     * then throws UninitializedPropertyAccessException.
     */
    private lateinit var layoutMainBinding: LayoutMainBinding
    /**
     * Built by hand in onCreate from children of the drawer header, after every required id has
     * been checked.
     */
    private lateinit var navHeaderBinding: LocalTransferBinding
    /**
     * Created only when the launching intent's "from" extra equals "success"; it stays null
     * otherwise.
     */
    private var reviewManager: ReviewManager? = null
    /**
     * Assigned in onCreate with findViewById, as are subtitleText and countText; all three are
     * null before that.
     */
    private var headerText: TextView? = null
    private var subtitleText: TextView? = null
    private var countText: TextView? = null
    /**
     * Upsell view that swings in an endless rotation animation and is hidden in onCreate and
     * onResume for premium or reward users.
     */
    lateinit var dialog2: ConstraintLayout


    /**
     * Clicks on it go to HomeClickListener code 14.
     */
    lateinit var dialog1: ConstraintLayout
    lateinit var cancel: ImageView
    /**
     * True between a startActivity call and the next onPause, which uses it to pick the analytics
     * event.
     */
    private var isNavigating = false
    /**
     * Bundle key; onSaveInstanceState always stores false under it, and onRestoreInstanceState
     * only reads and logs it.
     */
    val adLoadedKey = "ad_loaded_key"

    /**
     * State shared by all instances: adShown is exposed as a plain static field, and
     * progressDialog points at the Dialog from the most recent onCreate.
     */
    companion object {
        @JvmField
        var adShown = false

        lateinit var progressDialog: Dialog
        @JvmStatic
        fun fadeInView(activity: HomeActivity, txt: View) {
            txt.alpha = 0f
            txt.visibility = View.VISIBLE
            txt.animate().alpha(1f).setDuration(2000).setListener(null)
        }

        @JvmStatic
        fun launchMonthlyPurchase(
            subsProductDetailsList: Ref.ObjectRef<ArrayList<ProductDetails>>,
            ctx: HomeActivity
        ) {

            // withIndex gives each entry's position, which is used to index element again and to
            // log the choice.
            for (value in subsProductDetailsList.element.withIndex()) {
                val isButtonEnable = value.value.productId == "monthly"
                if (isButtonEnable) {
                    // A non-empty oldPurchaseToken means a subscription already exists, so it is
                    // passed to launchUpgrade to replace that purchase.
                    if (PermissionUtils.oldPurchaseToken.isNotEmpty()) {
                        Log.e(
                            "TAG",
                            "upgrading: "
                        )
                        SubscriptionBilling.launchUpgrade(
                            ctx,
                            subsProductDetailsList.element[value.index],
                            PermissionUtils.oldPurchaseToken
                        )
                    } else {
                        Log.e(
                            "TAG",
                            "purchasing: "
                        )
                        SubscriptionBilling.launchPurchase(
                            ctx,
                            subsProductDetailsList.element[value.index]
                        )
                    }
                    Log.e(
                        "TAG",
                        "position selected : " + value.index
                    )

                }

            }
        }

    }

    /**
     * super.onBackPressed is not called, so the default finish does not run here; what happens
     * next is left to InterstitialManager and the actions with codes 6 and 8.
     */
    override fun onBackPressed() {
        InterstitialManager.showInterstitial(
            this,
            InterstitialManager.interstitialAd,
            true,
            HomeActivityAction(this, 6),
            HomeActivityAction(this, 8)
        )
    }

    /**
     * Bindings are built before setContentView so the header check can fail fast, and
     * preference-driven choices come after the click handlers are wired.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layoutMainBinding = LayoutMainBinding.bind(mainBinding.appBarMain.root)
        // The drawer's first header view holds every view checked below.
        val headerView = mainBinding.navView.getHeaderView(0)
        // The navigation header needs every one of these views to be present
        val requiredHeaderIds = intArrayOf(
            2131362338, 2131362340, 2131362341, 2131362347, 2131362366, 2131362372,
            2131362386, 2131362397, 2131362424, 2131362402, 2131362406, 2131362407,
            2131362409, 2131362413, 2131362520, 2131362525, 2131362534, 2131362536,
            2131362539, 2131362542, 2131363213, 2131363221, 2131363223, 2131363241,
            2131363249, 2131363314, 2131363456
        )
        // Throws with the resource name of the first missing id, so each !! in the constructor
        // call below holds: all seven ids passed there are in this list.
        for (id in requiredHeaderIds) {
            if (ViewBindings.findChildViewById<View>(headerView, id) == null) {
                throw NullPointerException(
                    "Missing required view with ID: " + headerView.resources.getResourceName(id)
                )
            }
        }
        navHeaderBinding = LocalTransferBinding(
            ViewBindings.findChildViewById<ImageView>(headerView, 2131362386)!!,
            ViewBindings.findChildViewById<ConstraintLayout>(headerView, 2131362520)!!,
            ViewBindings.findChildViewById<ConstraintLayout>(headerView, 2131362525)!!,
            ViewBindings.findChildViewById<ConstraintLayout>(headerView, 2131362534)!!,
            ViewBindings.findChildViewById<ConstraintLayout>(headerView, 2131362536)!!,
            ViewBindings.findChildViewById<ConstraintLayout>(headerView, 2131362539)!!,
            ViewBindings.findChildViewById<ConstraintLayout>(headerView, 2131362542)!!,
            6
        )
        // Edge-to-edge is enabled before the content is set, and the insets listener on the decor
        // view then handles the system bar insets.
        enableEdgeToEdge()
        setContentView(mainBinding.root)
        var mainConstraintLayout = window.decorView
        ViewCompat.setOnApplyWindowInsetsListener(
            mainConstraintLayout,
            HomeReviewListener(this)
        )
        // Cleared on every create, so the flag is false once the home screen has opened once.
        PrefsHelper.putBoolean(this, "firstUserKey", false)

        // Connects billing with no listener; loadPurchases later connects again with a listener
        // that receives the product list.
        SubscriptionBilling.startConnection(this, null)


        progressDialog = Dialog(this)

        // The referral lookup runs only when the "reward" flag is set and the saved referrer id is
        // not equal to ""; it reads referral/<id> once, sending success to ReferralResultListener
        // and failure to PurchaseCallback(7).
        val isEligibleForReward = PrefsHelper.getBoolean(this, "reward", false)
        val svd = PrefsHelper.getString(this, "savedReferrerId")
        if (isEligibleForReward) {
            Log.e("RealtimeDB", "onCreate: Eligible for reward")
            Log.e("RealtimeDB", "onCreate: svd :$svd")
            if (svd != "") {
                val col = "referral"
                val docRef = FirebaseDatabase.getInstance().reference.child(col).child(svd)
                docRef.get()
                    .addOnSuccessListener(ReferralResultListener(ReferralDispatcher(2, docRef, this), 25))
                    .addOnFailureListener(PurchaseCallback(7))
            }
        } else {
            Log.e("RealtimeDB", "onCreate: not eligible")
            Log.e("RealtimeDB", "onCreate: svd :$svd")
        }
        headerText = findViewById(R.id.header)
        subtitleText = findViewById(R.id.extra_text)
        countText = findViewById(R.id.count_down_text)
        dialog2 = findViewById(R.id.dialog2)
        dialog1 = findViewById(R.id.dialog1)
        cancel = findViewById(R.id.img_remove_product_from_cart)
        // Turns dialog2 from 0 to 8 degrees in 500 ms and back again, forever, so one full swing
        // takes 1000 ms.
        val animator =
            ObjectAnimator.ofFloat(dialog2, "rotation", 0f, 8f)
        animator.duration = 500
        animator.repeatCount = ObjectAnimator.INFINITE
        animator.repeatMode = ObjectAnimator.REVERSE
        animator.start()
        val extraText = intent.getStringExtra("from")
        Log.e("TESTTAG", "onCreate from: $extraText")
        // Only a launch with "from" set to "success" requests the in-app review flow, and
        // HomeReviewListener handles its completion.
        if (extraText == "success") {

            reviewManager = ReviewManagerFactory.create(applicationContext)
            val request =
                reviewManager!!.requestReviewFlow()
            request.addOnCompleteListener(HomeReviewListener(this))


        }

        // A new BackgroundInitThread is started on every create, including after configuration
        // changes.
        val backgroundThread = BackgroundInitThread(this)
        backgroundThread.start()


        // This check reads PrefsHelper, while onResume reads the "my_prefs" SharedPreferences
        // directly; dialog2 is hidden when either premium or reward is set.
        if (PrefsHelper.getBoolean(this, "is_premium", false) || PrefsHelper.getBoolean(
                this,
                "is_reward",
                false
            )
        ) {

            dialog2.visibility = View.GONE
        }

        cancel.setOnClickListener(
            HomeClickListener(this, 13))

        dialog1.setOnClickListener(HomeClickListener(this, 14))
        val analyticsForMain = AnalyticsLogger(this, 23)
        analyticsForMain.log(AnalyticsKeys.homeOpened, "true")
        // Copies the stored country flag into StartActivity's static field so other screens can
        // read it without preferences.
        StartActivity.isCountryListed = PrefsHelper.isCountryListed(this)

        // Any exception while colouring the system bars is swallowed, so the rest of onCreate
        // still runs.
        try {
            PermissionUtils.setSystemBarColors(
                this,
                2131099685,
                2131100558,
                true
            )
        } catch (_: Exception) {
        }
        // HomeFragment replaces whatever the container holds; commit() is asynchronous, so its
        // view exists only once the transaction runs.
        var previousFragment = HomeFragment()
        var currentFragment = ActivityFragment()
        supportFragmentManager.beginTransaction().replace(R.id.homeFragmentContainer, previousFragment).commit()

        // The five home cards use HomeClickListener codes 0 to 4; settings uses action 2 wrapped
        // in ThrottledClickListener instead.
        layoutMainBinding.sendCard.setOnClickListener(
            HomeClickListener(this, 0))
        layoutMainBinding.receiveCard.setOnClickListener(
            HomeClickListener(this, 1))

        layoutMainBinding.cloneCard.setOnClickListener(
            HomeClickListener(this, 2)
        )
        layoutMainBinding.historyCard.setOnClickListener(HomeClickListener(this, 3))

        layoutMainBinding.premiumCard.setOnClickListener(HomeClickListener(this, 4))
        layoutMainBinding.settingsCard.apply {
            setOnClickListener(ThrottledClickListener(HomeActivityAction(this@HomeActivity, 2), 1))
        }
        // syncState matches the toggle's indicator to the drawer's current open or closed state,
        // and the drawer listener keeps it in step afterwards.
        val toggle = DrawerToggle(this, mainBinding.drawerLayout)
        mainBinding.drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        mainBinding.appBarMain.menuButton.setOnClickListener(HomeClickListener(this, 5))
        // Header rows and the header icon use HomeClickListener codes 6 to 12.
        navHeaderBinding
            .secondRow.setOnClickListener(HomeClickListener(this, 6))
        navHeaderBinding
            .fifthRow.setOnClickListener(HomeClickListener(this, 7))
        navHeaderBinding
            .headerIcon.setOnClickListener(HomeClickListener(this, 8))
        navHeaderBinding
            .thirdRow.setOnClickListener(HomeClickListener(this, 9))
        navHeaderBinding
            .fourthRow.setOnClickListener(HomeClickListener(this, 10))
        navHeaderBinding
            .sixthRow.setOnClickListener(HomeClickListener(this, 11))
        navHeaderBinding
            .firstRow.setOnClickListener(HomeClickListener(this, 12))

        // Asks for notification permission only after the first home visit, once the premium
        // dialog has been shown and "isShowing" is false, and only on Android 13 or later where
        // POST_NOTIFICATIONS is a runtime permission. The result comes back with request code
        // 1001.
        if (!PrefsHelper.getBoolean(
                this,
                "firstTimeOnHomeKeyaaaa",
                true
            ) && (PrefsHelper.getBoolean(
                this,
                "premiuDialogShownKeyaaa", false
            )) && !PrefsHelper.getBoolean(
                this, "isShowing", false
            )
        ) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat
                    .requestPermissions(
                        this,
                        arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                        1001
                    )
            }
        }

        // Needs premiuDialogShownKeyaaa to be false while the check above needs it true, so one
        // create triggers at most one of the two. isPremiumLive must be exactly false; a null
        // value skips the dialog.
        if (PermissionUtils.isPremiumLive.value == false && !PrefsHelper.getBoolean(
                this,
                "premiuDialogShownKeyaaa", false
            ) && !PrefsHelper.getBoolean(
                this,
                "firstTimeOnHomeKeyaaaa",
                true
            )
        ) {
            val premiumDialog = PremiumDialog()
            premiumDialog.show(supportFragmentManager, "premium")
            // show() commits its fragment transaction later, so these listeners are in place
            // before the dialog's views exist.
            premiumDialog.purchaseListener = HomeActivityAction(this, 10)
            premiumDialog.closeListener = HomeActivityAction(this, 11)
            premiumDialog.dismissListener = HomeActivityAction(this, 1)
        }

        // Observed with this activity as lifecycle owner, so updates stop when it is destroyed.
        PermissionUtils.purchaseState.observe(
            this, ObserverAdapter(
                ObserverActivity(this, 1), 2
            )
        )

    }

    override fun onDestroy() {
        Log.e("TESTTAG", "HomeActivity onDestroy: ")

        // apply() writes asynchronously, so the flag may reach disk after onDestroy returns.
        val sharedPreferences = getSharedPreferences("my_prefs", MODE_PRIVATE)
        val editor = sharedPreferences.edit()
        editor.putBoolean("isAppDestroyed", true)
        editor.apply()
        super.onDestroy()
    }

    /**
     * A startActivity call followed by a pause logs homeNavigated; a pause from anything else,
     * such as the home button, logs homeDestroyed.
     */
    override fun onPause() {
        // isNavigating is set in startActivity and cleared here once the pause is logged.
        if (isNavigating) {
            Log.e("TESTTAG", "Navigating from HomeActivity")

            val newValue = "true "
            AnalyticsLogger(this, 23).log(AnalyticsKeys.homeNavigated, newValue)
        } else {
            Log.e("TESTTAG", "Destroying HomeActivity")
            val newValue = "true "
            AnalyticsLogger(this, 23).log(AnalyticsKeys.homeDestroyed, newValue)
        }
        // Cleared so that the next pause is judged only by calls made after this one.
        isNavigating = false
        super.onPause()

    }

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        // Because onSaveInstanceState always stores false, this reads false after any restore.
        val wasLoaded = savedInstanceState.getBoolean(adLoadedKey, false)
        Log.e("TESTTAG", "onRestoreInstanceState: $wasLoaded")
    }


    /**
     * Repeats the premium and reward check because either flag can change while another screen is
     * open; dialog2 is already set by onCreate.
     */
    override fun onResume() {
        if (getSharedPreferences("my_prefs", MODE_PRIVATE)
                .getBoolean("is_premium", false)
        ) {
            dialog2.visibility = View.GONE
        } else if (getSharedPreferences("my_prefs", MODE_PRIVATE)
                .getBoolean("is_reward", false)
        ) {
            dialog2.visibility = View.GONE

        }
        // Runs on every resume, so a banner from the last visit is moved back in or a new one is
        // loaded.
        loadBannerAd()

        val wifimanager = applicationContext.getSystemService(WIFI_SERVICE) as WifiManager

        super.onResume()


    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Written after super so it sits in the bundle the platform saves.
        outState.putBoolean(adLoadedKey, false)

    }

    /**
     * Only calls through this one-argument overload set the flag; super runs first, so the flag is
     * set after the new activity has been requested.
     */
    override fun startActivity(intent: Intent) {
        super.startActivity(intent)
        Log.e("TESTTAG", "startActivity: HomeACtivity")
        isNavigating = true
    }


    /**
     * Runs two billing steps, each in its own try so a failure in the first still lets the second
     * run: an async query of existing "subs" purchases handled by PurchaseCallback(17), then a
     * connection whose listener gets the list holder.
     */
    fun loadPurchases() {
        // The Ref wrapper lets the listener built below read and fill the same list instance.
        var purchaseQueryList = Ref.ObjectRef<ArrayList<ProductDetails>>()

        purchaseQueryList.element = ArrayList<ProductDetails>()

        try {
            val queryPurchasesParams =
                QueryPurchasesParams.newBuilder()
                    .setProductType("subs").build()
            SubscriptionBilling.initBillingClient(this).queryPurchasesAsync(
                queryPurchasesParams,
                PurchaseCallback(17)
            )
        } catch (ex: Exception) {
            Log.e("TAG", "getOldToken:ex $ex")
        }

        purchaseQueryList.element.clear()
        try {
            SubscriptionBilling.startConnection(
                this, AnalyticsLogger(26, purchaseQueryList, this)
            )

        } catch (ex: Exception) {
            Log.e(
                "TAG",
                "loadData: $ex"
            )
        }
    }

    /**
     * First visit (firstTimeOnHomeKeyaaaa true): if isPremiumLive is true or null the flag is
     * cleared; if it is false the first-time premium dialog is shown. Later visits show the banner
     * only for users who are neither premium nor reward, have seen the premium dialog, are online,
     * and have ads and the home banner enabled; otherwise the container is hidden.
     */
    fun loadBannerAd() {
        if (!PrefsHelper.getBoolean(this, "firstTimeOnHomeKeyaaaa", true)) {
            if (!PrefsHelper.getBoolean(this, "is_premium", false) &&
                !PrefsHelper.getBoolean(this, "is_reward", false) &&
                PrefsHelper.getBoolean(this, "premiuDialogShownKeyaaa", false)
            ) {
                Log.e("TESTTAG", "Home banner called banner_home_Collapsible ${App.bannerHomeCollapsible}: ")
                // Posted rather than set, so it can be called from any thread and observers get it
                // on the main thread.
                PermissionUtils.bannerRequested.postValue(true)
                val adContainer = mainBinding.bannerContainer
                val callback = CallbackAdapter(this, 15)
                val adUnitId = App.homeBannerAdUnitId
                if (PermissionUtils.isNetworkAvailable(this) && !getSharedPreferences("my_prefs", MODE_PRIVATE).getBoolean(
                        "is_premium",
                        false
                    ) && !getSharedPreferences("my_prefs", MODE_PRIVATE).getBoolean(
                        "is_reward",
                        false
                    ) && App.adsEnabled && App.homeBannerEnabled
                ) {
                    // A loaded banner is moved here instead of loading again; a View can have only
                    // one parent, so it is detached from its old one first or addView would throw.
                    if (AdsInitializer.bannerLoaded && AdsInitializer.bannerView != null) {

                        // If app is resumed and banner is already loaded, reuse it
                        val adView = AdsInitializer.bannerView
                        val parent = adView?.parent

                        if (parent is ViewGroup) {

                            parent.removeView(AdsInitializer.bannerView)


                        }
                        adContainer.removeAllViews()
                        adContainer.addView(AdsInitializer.bannerView)
                        adContainer.visibility = View.VISIBLE

                        // No new load event fires for a reused banner, so the callback is told
                        // directly.
                        callback.onAdLoaded()

                        return
                    }

                    adContainer.removeAllViews()
                    adContainer.visibility = View.VISIBLE

                    val adRequest = AdRequest.Builder().build()
                    val bannerView = AdView(this)
                    bannerView.adUnitId = adUnitId

                    val display = windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    @Suppress("DEPRECATION")
                    display.getMetrics(outMetrics)

                    val density = outMetrics.density

                    // Example: an unlaid container has width 0; on a 1080 px screen with density
                    // 2.75 the width is 1080 / 2.75 = 392.7, truncated to 392 dp for the adaptive
                    // size.
                    var adWidthPixels = adContainer.width.toFloat()

                    // If the ad hasn't been laid out, default to the full screen width
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels.toFloat()
                    }

                    val adWidth = (adWidthPixels / density).toInt()
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

                    if (adSize != null) {
                        bannerView.setAdSize(adSize)
                    }

                    // Kept in AdsInitializer so a later resume can reuse it; the listener is
                    // attached before loadAd so no load event is missed.
                    AdsInitializer.bannerView = bannerView
                    adContainer.addView(bannerView)
                    AdsInitializer.bannerView?.adListener = AdLoadListener(callback, 0)
                    // Start loading the ad in the background.
                    AdsInitializer.bannerView?.loadAd(adRequest)
                    return
                }
                adContainer.visibility = View.GONE
                return
            }
            mainBinding.bannerContainer.visibility = View.GONE
            return
        }
        if (PermissionUtils.isPremiumLive.value != false) {
            PrefsHelper.putBoolean(this, "firstTimeOnHomeKeyaaaa", false)
            return
        }
        val premiumDialog = FirstTimePremiumDialog()
        // shownDialog is null when no fragment has tag "aaaa" or its dialog isn't created yet; the
        // check stops a second copy from stacking on repeat resumes.
        val shownDialog = (supportFragmentManager.findFragmentByTag("aaaa") as? FirstTimePremiumDialog)?.dialog
        if (shownDialog == null || !shownDialog.isShowing) {
            premiumDialog.show(supportFragmentManager, "aaaa")
            premiumDialog.purchaseListener = HomeActivityAction(this, 0)
            premiumDialog.closeListener = HomeActivityAction(this, 3)
        }
    }

    /**
     * Shows a full-screen dialog that cannot be cancelled, holding either a native ad in the
     * shimmer container or a static backup image. Its header, extra text and cancel controls start
     * hidden and are revealed by BackgroundViewRunnable after 3000 ms.
     */
    fun showAdDialog() {

        val dialog = Dialog(this)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setCancelable(false)
        dialog.window!!.setBackgroundDrawableResource(android.R.color.transparent)
        dialog.setContentView(2131558514)
        dialog.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)

        dialog.setCanceledOnTouchOutside(false)
        PermissionUtils.styleDialog(dialog)
        // Declared non-null, so a view missing from the dialog layout throws here.
        val headerText: TextView = dialog.findViewById(2131363204)
        val extraText: TextView = dialog.findViewById(2131363219)
        val cancel: ImageView = dialog.findViewById(2131362390)
        val backup: ImageView = dialog.findViewById(R.id.backupImage)
        val shimmerContainer: ShimmerFrameLayout = dialog.findViewById(R.id.shimmerContainer)

        // A native ad loads only for users who are neither premium nor reward when ads and the
        // dialog's native slot are enabled; otherwise, or when offline, the backup image replaces
        // the shimmer.
        if (!getSharedPreferences("my_prefs", MODE_PRIVATE).getBoolean(
                "is_premium",
                false
            ) && !getSharedPreferences("my_prefs", MODE_PRIVATE).getBoolean(
                "is_reward",
                false
            ) && App.adsEnabled && App.adDialogNativeEnabled
        ) {

            if (!PermissionUtils.isNetworkAvailable(this)) {
                backup.visibility = View.VISIBLE
                shimmerContainer.visibility = View.GONE
            }
            else {
                // AnalyticsLogger(27, shimmerContainer, this) is the load callback and gets the
                // same container the ad fills.
                NativeAdLoader.loadNativeAdWithDefaults(
                    this,
                    shimmerContainer,
                    com.bumptech.glide.f_2.b,
                    null,
                    AnalyticsLogger(27, shimmerContainer, this),
                    8
                )
            }
        } else {
            backup.visibility = View.VISIBLE
            shimmerContainer.visibility = View.GONE
        }
        headerText.setOnClickListener(
            DialogClickListener(dialog, 1)
        )

        extraText.setOnClickListener(
            ViewClickListener(6, this, dialog)
        )

        cancel.setOnClickListener(
            DialogClickListener(dialog, 2)
        )
        // INVISIBLE keeps the controls' layout space, so revealing them does not shift the ad;
        // with cancelable off, the dialog cannot be closed during the first 3 seconds.
        cancel.visibility = View.INVISIBLE
        headerText.visibility = View.INVISIBLE
        extraText.visibility = View.INVISIBLE
        val handler = Handler(Looper.getMainLooper())
        // Posted on the main looper because the runnable changes view visibility.
        handler.postDelayed(BackgroundViewRunnable(this, headerText, cancel, extraText, 1), 3000)

        // An exception from show() is swallowed, so the dialog simply does not appear.
        try {
            dialog.show()
        } catch (ignored: Exception) {
        }

    }

}
