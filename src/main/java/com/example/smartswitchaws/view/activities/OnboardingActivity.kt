/*
 * Runs the first-launch onboarding flow. onCreate builds the view binding by hand, pads the root
 * for system bars and passes any incoming dynamic link to callbacks. It then decides whether to
 * request a native ad and hands four pages to a ViewPager whose page-change, back and next
 * listeners are built with this activity. updateIndicators turns currentPage into one highlighted
 * dot and a page event, and on page index 2 it also saves an "isOnBoarding" flag. The "my_prefs"
 * store is shared state: "is_premium" and "is_reward" suppress ads, and "firstUserKey" decides
 * whether back leaves the screen. startActivity is overridden so onPause can tell a pause caused
 * by navigation from any other pause, and splashTimeout is posted on each resume and removed on
 * pause.
 */
package com.example.smartswitchaws.view.activities

import adcallbacks.NativeAdCallback
import ads.NativeAdSize as AdSize
import ads.NativeAdInflater
import app.analytics.EventLogger
import layouts.OnboardingLayoutBinding
import app.billing.PurchaseCallback
import runnables.ScheduledAction
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.OnboardingCallback
import screens.OnboardingClickListener
import screens.OnboardingPage
import app.ui.handlers.OnboardingPageChangeListener
import app.transfer.ui.AnalyticsKeys
import utils.OnboardingPagerAdapter
import app.transfer.ui.PermissionUtils

import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings
import androidx.viewpager.widget.ViewPager

import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.facebook.shimmer.ShimmerFrameLayout
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks

/**
 * Onboarding screen with four pager pages, four page dots, a back and a next control, and an
 * optional native ad. Back navigation only leaves this screen while the "firstUserKey" flag is
 * true.
 */
class OnboardingActivity : BaseActivity() {
    /**
     * Page index read by updateIndicators; only 0 to 3 have a branch, so any other value leaves
     * the dots and the back control unchanged.
     */
    var currentPage = 0
    var pendingPage = 0
    /**
     * Bound to the main looper, so splashTimeout runs on the UI thread; onResume posts to this
     * handler and onPause removes from it.
     */
    val handler = Handler(Looper.getMainLooper())
    /**
     * Posted 3000 ms after each onResume and removed in onPause, so it only runs if the screen
     * stays resumed that long, and at most one post is pending at a time.
     */
    val splashTimeout = ScheduledAction(this, 10)

    /**
     * Assigned once in onCreate; reading it, or requireBinding, before that throws
     * UninitializedPropertyAccessException because it is lateinit.
     */
    lateinit var binding: OnboardingLayoutBinding
    val requireBinding: OnboardingLayoutBinding get() = binding

    /**
     * Set true by the startActivity override and never reset here, so after the first launch from
     * this screen every later pause logs the navigated event.
     */
    var startedActivity = false
    /**
     * Read from "is_premium" once in onCreate and used by onBackPressed to pick the destination;
     * onResume rereads the preference but does not update this field.
     */
    var isPremium = false
    /**
     * super is never called, so once "firstUserKey" is false (home was reached) the press only
     * logs an event and the activity stays open.
     */
    override fun onBackPressed() {
        // A missing "firstUserKey" reads as true, so on a fresh install a back press leaves for
        // HomeActivity or the premium screen.
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("my_prefs", MODE_PRIVATE)
        val firstUser: Boolean = sharedPreferences.getBoolean("firstUserKey", true)
        if (firstUser) {
            if (isPremium) {
                val intent = Intent(this, HomeActivity::class.java)
                startActivity(intent)
                finish()
            } else {
                // Non-premium users go to PremiumScreenLatest with four string extras that mark
                // the launch as coming from onboarding; this activity finishes in both branches,
                // so it is not left on the back stack.
                val intent = Intent(this, PremiumScreenLatest::class.java)
                    .putExtra("opening", "isFirstTime")
                    .putExtra("opening2", "secondTime")
                    .putExtra(
                        "onb", "from_onboard"
                    ).putExtra("user", "from_continue_to_home")
                startActivity(intent)
                finish()
            }

        }

        // Logged on every press after the navigation branch, so a press that leaves the screen is
        // logged as well.
        val logger2: EventLogger = EventLogger(this, 23)
        logger2.log(AnalyticsKeys.ONBOARDING_BACK_PRESSED, "true ")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and attachToRoot false; setContentView attaches it further down.
        val rootView = layoutInflater.inflate(2131558451, null, false)

        // Every required child view must be present in the inflated layout
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )

        val adContainer = ViewBindings.findChildViewById<RelativeLayout>(rootView, 2131362529)
            ?: missingView(2131362529)
        // The result is discarded, but the lookup still requires this child to exist.
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362588)
            ?: missingView(2131362588)
        val nextText = ViewBindings.findChildViewById<TextView>(rootView, 2131362889)
            ?: missingView(2131362889)
        val viewPager = ViewBindings.findChildViewById<ViewPager>(rootView, 2131362908)
            ?: missingView(2131362908)
        val shimmerLayout = ViewBindings.findChildViewById<ShimmerFrameLayout>(rootView, 2131363088)
            ?: missingView(2131363088)
        val backText = ViewBindings.findChildViewById<TextView>(rootView, 2131363103)
            ?: missingView(2131363103)
        val dotOne = ViewBindings.findChildViewById<View>(rootView, 2131363573)
            ?: missingView(2131363573)
        val dotTwo = ViewBindings.findChildViewById<View>(rootView, 2131363574)
            ?: missingView(2131363574)
        val dotThree = ViewBindings.findChildViewById<View>(rootView, 2131363575)
            ?: missingView(2131363575)
        val dotFour = ViewBindings.findChildViewById<View>(rootView, 2131363576)
            ?: missingView(2131363576)

        // All fields are filled before binding is assigned, so requireBinding never returns a
        // partly filled binding.
        val newBinding = OnboardingLayoutBinding()
        newBinding.root = rootView as ConstraintLayout
        newBinding.adContainer = adContainer
        newBinding.nextText = nextText
        newBinding.viewPager = viewPager
        newBinding.shimmerLayout = shimmerLayout
        newBinding.backText = backText
        newBinding.dotOne = dotOne
        newBinding.dotTwo = dotTwo
        newBinding.dotThree = dotThree
        newBinding.dotFour = dotFour
        binding = newBinding

        enableEdgeToEdge()
        setContentView(requireBinding.root)
        // Pads the root by the system-bar insets that enableEdgeToEdge lets the content draw
        // under, then consumes them so child views do not apply the same padding again.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding.root) { view: View, insets: WindowInsetsCompat ->

            view.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )

            insets.consumeSystemWindowInsets()
        }

        Log.e("TESTTAG", "onCreate onBoarding isNewInAppScreen: true")
        val sharedPreferences: SharedPreferences =
            getSharedPreferences("my_prefs", MODE_PRIVATE)
        isPremium = sharedPreferences.getBoolean("is_premium", false)


        // Slide-in-right and slide-out-left animation, handed to both the back and next listeners.
        val options = ActivityOptionsCompat.makeCustomAnimation(
            this@OnboardingActivity,
            R.anim.slide_in_right,
            R.anim.slide_out_left
        )
        val intent = intent
        if (intent != null) {
            // Success of the dynamic-link lookup goes to an OnboardingCallback wrapped in
            // CallbackAdapter, and failure goes to PurchaseCallback.
            FirebaseDynamicLinks.getInstance().getDynamicLink(intent)
                .addOnSuccessListener(CallbackAdapter(OnboardingCallback(this, 0), 11))
                .addOnFailureListener(PurchaseCallback(24))
        }
        val logger: EventLogger = EventLogger(this, 23)
        logger.log(AnalyticsKeys.ONBOARDING_SCREEN_CREATE, "true")


        PermissionUtils.applyStyle(
            this,
            R.color.third_color,
            R.color.third_color,
            true
        )

        // There are three outcomes. When the ad config and its native placement are both off, the
        // shimmer is hidden and no ad is requested. When online, a native ad is inflated unless
        // the user is premium or rewarded. When offline, the shimmer stays visible with a solid
        // background colour.
        val adsConfigEnabled = App.adsConfigEnabled
        // Both flags must be false to take this branch; with either one on, the ad path is tried.
        if (!adsConfigEnabled && !App.nativeAdsEnabled) {
            requireBinding.shimmerLayout.visibility = View.GONE
            requireBinding.shimmerLayout.hideShimmer()
            requireBinding.shimmerLayout.stopShimmer()
        } else if (PermissionUtils.isConnected(this)) {

            val container: RelativeLayout = requireBinding.adContainer
            val title = App.nativeOnboardingAdId
            val callback: NativeAdCallback = NativeAdCallback(this, 16)
            // size is fixed at MEDIUM, so the when below always picks native_ad_medium.
            val size: AdSize = AdSize.MEDIUM
            val sharedPreferences: SharedPreferences =
                getSharedPreferences("my_prefs", MODE_PRIVATE)
            // Premium or rewarded users skip the request but keep the shimmer placeholder as
            // inflated; onResume hides it only for premium.
            if (!sharedPreferences.getBoolean("is_premium", false)) {
                val sharedPreferences: SharedPreferences =
                    getSharedPreferences("my_prefs", MODE_PRIVATE)
                if (!sharedPreferences.getBoolean("is_reward", false)) {
                    val layoutResId: Int
                    when (size) {
                        AdSize.MEDIUM -> layoutResId = R.layout.native_ad_medium
                        AdSize.SMALL -> layoutResId = R.layout.native_ad_small
                        AdSize.LARGE -> layoutResId = R.layout.native_ad_large
                        else -> layoutResId = 2131558568
                    }
                    val inflater: LayoutInflater = layoutInflater



                    // onCreate already runs on the UI thread, so runOnUiThread runs the
                    // NativeAdInflater at once instead of posting it.
                    runOnUiThread(
                        NativeAdInflater(
                            container,
                            layoutResId,
                            inflater,
                            this,
                            title,
                            callback
                        )
                    )
                }
            }
        } else {
            // Offline, the shimmer animation stops but the view stays visible, filled with
            // third_color where the ad would be.
            requireBinding.shimmerLayout.hideShimmer()
            requireBinding.shimmerLayout.stopShimmer()
            requireBinding.shimmerLayout.setBackgroundColor(
                ContextCompat.getColor(
                    this,
                    R.color.third_color
                )
            )


        }

        // The order of this list matches the dot branches 0 to 3 in updateIndicators.
        val pages = listOf(
            OnboardingPage(
                getString(R.string.copy_contacts),
                getString(R.string.any_iphone),
                R.drawable.ic_big_contacthand
            ),
            OnboardingPage(
                getString(R.string.iphone_photo),
                getString(R.string.photos_android),
                R.drawable.ic_big_gallery
            ),
            OnboardingPage(
                getString(R.string.phone_text),
                getString(R.string.text_messages_with_ios_and_android),
                R.drawable.ic_big_smsgroup
            ),
            OnboardingPage(
                getString(R.string.airmove),
                getString(R.string.fastest_transfer),
                R.drawable.ic_big_airmove
            )
        )

        val adapter = OnboardingPagerAdapter(pages, this@OnboardingActivity, this@OnboardingActivity)
        with(requireBinding) {
            viewPager.adapter = adapter
            this.viewPager.addOnPageChangeListener(
                OnboardingPageChangeListener(
                    this@OnboardingActivity,
                    0
                )
            )
            // Back and next share the OnboardingClickListener class and are told apart by the last
            // argument, 0 for back and 1 for next; both get the slide animation options.
            this.backText.setOnClickListener(
                OnboardingClickListener(
                    this@OnboardingActivity,
                    options,
                    0
                )
            )
            this.nextText.setOnClickListener(
                OnboardingClickListener(
                    this@OnboardingActivity,
                    options,
                    1
                )
            )
        }
    }

    override fun onPause() {

        super.onPause()
        val logger: EventLogger = EventLogger(this, 23)
        // Picks one of two pause events depending on whether this activity has launched another
        // one since it was created.
        if (startedActivity) {
            logger.log(AnalyticsKeys.ONBOARDING_SCREEN_PAUSE_NAVIGATED, "true ")
        } else {
            logger.log(AnalyticsKeys.ONBOARDING_SCREEN_PAUSE, "true ")
        }
        // Removes the pending splashTimeout so it cannot run while the screen is paused.
        handler.removeCallbacks(splashTimeout)
    }

    override fun onResume() {
        val sharedPreferences = getSharedPreferences("my_prefs", MODE_PRIVATE)
        val prfs = sharedPreferences.getBoolean("is_premium", false)
        // Only hides the shimmer; nothing in this method shows it again.
        if (prfs) {
            requireBinding.shimmerLayout.visibility = View.GONE
        }
        // Reposted on every resume because onPause removed it; super.onResume is called after.
        handler.postDelayed(splashTimeout, 3000L)
        super.onResume()
    }

    /** Shows the page in [currentPage]: the same step as [updateIndicators]. */
    fun updatePage() {
        updateIndicators()
    }

    /**
     * Each branch styles exactly one of the four dots and logs that page's event; every call logs,
     * so returning to a page logs it again.
     */
    fun updateIndicators() {
        val logger: EventLogger = EventLogger(this, 23)
        when (currentPage) {
            0 -> {
                requireBinding.dotOne.setBackgroundResource(R.drawable.dot_styled)
                requireBinding.dotTwo.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotThree.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotFour.setBackgroundResource(R.drawable.dot_default)
                // backText is made INVISIBLE on pages 0 and 3, and its visibility is not touched
                // on pages 1 and 2.
                requireBinding.backText.visibility = View.INVISIBLE
                logger.log(AnalyticsKeys.ONBOARDING_PAGE_ONE, "true")
            }

            1 -> {

                requireBinding.dotOne.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotTwo.setBackgroundResource(R.drawable.dot_styled)
                requireBinding.dotThree.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotFour.setBackgroundResource(R.drawable.dot_default)
                logger.log(AnalyticsKeys.ONBOARDING_PAGE_TWO, "true")
            }

            2 -> {
                requireBinding.dotOne.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotTwo.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotThree.setBackgroundResource(R.drawable.dot_styled)
                requireBinding.dotFour.setBackgroundResource(R.drawable.dot_default)
                var openPermission: SharedPreferences =
                    getSharedPreferences("my_prefs", MODE_PRIVATE)
                var editor: SharedPreferences.Editor = openPermission.edit()
                // Written with apply, so the disk write is asynchronous; true is stored under
                // "isOnBoarding" each time page index 2 is shown.
                editor.putBoolean("isOnBoarding", true)
                editor.apply()
                logger.log(AnalyticsKeys.ONBOARDING_PAGE_THREE, "true")
            }

            3 -> {
                requireBinding.dotOne.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotTwo.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotThree.setBackgroundResource(R.drawable.dot_default)
                requireBinding.dotFour.setBackgroundResource(R.drawable.dot_styled)
                requireBinding.backText.visibility = View.INVISIBLE
                logger.log(AnalyticsKeys.ONBOARDING_PAGE_FOUR, "true")
            }

        }

    }



    /**
     * Every startActivity(Intent) call on this activity, including the ones in onBackPressed,
     * passes through here; the flag is set only after super returns, so a launch that throws
     * leaves it false.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        startedActivity = true
    }

}
