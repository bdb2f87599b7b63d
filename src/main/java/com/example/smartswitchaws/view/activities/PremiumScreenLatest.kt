/*
 * Shows a subscription paywall activity that reads its entry context from intent extras,
 * pre-selects a plan card and fills the price labels from the cached product list in
 * BillingManager. onCreate builds and connects a BillingClient, and each onResume queries the
 * user's existing subscriptions through it. Card taps change selectedPlanId through selectPlan,
 * and purchase results come back through the PurchaseListener methods, where a success stores the
 * premium flag and moves to HomeActivity. The navigatingAway flag is set by navigation paths and
 * read by onPause to pick which analytics event to log.
 */
package com.example.smartswitchaws.view.activities

import app.analytics.EventLogger

import com.example.smartswitchaws.databinding.PremiumScreenBinding

import app.transfer.HelpCenterLinkSpan

import consent.GoogleMobileAdsConsentManager

import app.billing.BillingState as BillingManager
import app.billing.PurchaseCallback
import app.billing.PurchaseListener

import app.delegate.TypedDelegate

import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.PermissionUtils

import app.ui.handlers.ActivityCallback
import app.ui.handlers.BaseActivity
import app.ui.handlers.ClickListener

import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.util.Log
import android.util.TypedValue
import android.view.animation.DecelerateInterpolator

import androidx.activity.enableEdgeToEdge
import androidx.core.app.ActivityOptionsCompat
import androidx.core.content.ContextCompat
import androidx.core.content.edit
import androidx.core.graphics.toColorInt
import androidx.core.view.ViewCompat

import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.SkuDetails
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.google.common.collect.ImmutableList

/**
 * Needs onCreate to run first, because onBackPressed reads the lateinit animationOptions and
 * onResume, launchBillingFlow2 and acknowledgePurchase dereference billingClient with !!.
 */
class PremiumScreenLatest : BaseActivity(), PurchaseListener {
    lateinit var binding: PremiumScreenBinding
    private lateinit var animationOptions: ActivityOptionsCompat
    private var dialog: Dialog? = null
    private var billingClient: BillingClient? = null
    /**
     * Holds one of the three plan ids below, or an empty string for the reward card. It is set in
     * onCreate from the "plan" extra and in selectPlan, and it is read through chosenPlanId and in
     * the purchase event name.
     */
    private var selectedPlanId = ""
    private val monthPlanId = "01_month"
    private val sixMonthPlanId = "06_month"
    private val yearPlanId = "01_year"
    private val enterAnimation = R.anim.zoom_in1
    private val exitAnimation = R.anim.zoom_out1
    /**
     * These strings are filled in onCreate through string templates, so a missing extra is stored
     * as the text "null", never as null or an empty string.
     */
    private var opening = ""
    private var opening2 = ""
    private var onboarding = ""
    private var user = ""
    private var plan = ""
    val skuList = ArrayList<Any?>()
    var mode: Int = 1
    /**
     * Once true, onPause logs PREMIUM_NAVIGATED instead of PREMIUM_CLOSED. No shown code sets it
     * back to false, so every later pause of this instance also counts as navigation.
     */
    private var navigatingAway = false
    companion object {
        const val defaultValue = 0
    }

    /**
     * Persists "is_premium" before leaving, so the flag is already written when HomeActivity
     * starts with "from" set to "success".
     */
    override fun onPurchaseSuccess() {
        getSharedPreferences("my_prefs", MODE_PRIVATE).edit {
            putBoolean("is_premium", true)
        }

        val options1 =
            ActivityOptionsCompat.makeCustomAnimation(this, enterAnimation, exitAnimation)

        // The event name carries the plan id, for example "plan_purchased_01_year_v_89", or
        // "plan_purchased__v_89" when the reward card is selected.
        EventLogger(this, 23).logEvent("plan_purchased_" + selectedPlanId + "_v_89","true")
        startActivity(
            Intent(applicationContext, HomeActivity::class.java).putExtra(
                "from",
                "success"
            ), options1.toBundle()
        )
        finish()
    }

    /**
     * A cancelled purchase leaves the screen open with the same selection, so the user can try
     * again.
     */
    override fun onPurchaseCancelled() {}


    /**
     * The checks run in a fixed order: a first-time opening always goes to HomeActivity, even when
     * "user" is also set.
     */
    override fun onBackPressed() {
        if (opening == "isFirstTime") {
            val options1 =
                ActivityOptionsCompat.makeCustomAnimation(this, enterAnimation, exitAnimation)
            // The flag is set here by hand because this call passes an options bundle and so
            // bypasses the one-argument startActivity override below.
            navigatingAway = true
            EventLogger(this, 23).logEvent(AnalyticsKeys.PREMIUM_BACK_FIRST_TIME,"true ")

            startActivity(
                Intent(this, HomeActivity::class.java), options1.toBundle()
            )
            finish()
            return
        }
        // For these two callers back is consumed and nothing happens, so the user can only leave
        // through a button or a purchase.
        if (user == "toLocalTransfer") {
            return
        } else if (user == "lang") {
            startActivity(
                Intent(this ,HomeActivity::class.java),
                animationOptions.toBundle()
            )
            finish()
            return
        } else if (user == "toPhoneCloneSendReceive") {
            return
        }
        else if (opening2 == "secondTime"){
            startActivity(
                Intent(this, HomeActivity::class.java)
            , animationOptions.toBundle())
            finish()

        }else {
            // Only this branch runs the default back handling. It also closes the progress dialog
            // that HomeActivity exposes, if that dialog is showing.
            super.onBackPressed()
            if (HomeActivity.progressDialog?.isShowing == true) {
                HomeActivity.progressDialog?.dismiss()
            }
            return
        }
    }

    /**
     * The binding must be inflated before setContentView and before any handler that touches its
     * views. animationOptions is assigned here, before any back press can read it.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        binding = PremiumScreenBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)

        ViewCompat.setOnApplyWindowInsetsListener(binding.root, ActivityCallback<Any>(this))
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PurchaseCallback(26))

        animationOptions = ActivityOptionsCompat.makeCustomAnimation(this, enterAnimation, exitAnimation)
        GoogleMobileAdsConsentManager.instance.initialize(this)
        Dialog(this)
        EventLogger(this, 23).logEvent(AnalyticsKeys.PREMIUM_OPENED,"true  ")
        val prefsName = App.sharedPrefsName
        // A missing extra becomes "null", which matches none of the compared values and so falls
        // through to the default branches below.
        user = "${intent.getStringExtra("user")}"
        opening = "${intent.getStringExtra("opening")}"
        opening2 = "${intent.getStringExtra("opening2")}"
        onboarding = "${intent.getStringExtra("onb")}"
        intent.getStringExtra("user_from")
        plan = "${intent.getStringExtra("plan")}"


        getSharedPreferences("my_prefs", MODE_PRIVATE)
            .getBoolean("premium_from_top_icon", false)

        getSharedPreferences("my_prefs", MODE_PRIVATE)
            .getBoolean("premium_from_splash", false)

        // The animator grows to 105% and shrinks back every 400 ms, repeating without end. The
        // deceleration slows each half as it nears its end.
        val scaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.05f)
        val scaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.05f)

        val scaleAnim = ObjectAnimator.ofPropertyValuesHolder(binding.c, scaleX, scaleY).apply {
            duration = 400L
            repeatCount = ObjectAnimator.INFINITE
            repeatMode = ObjectAnimator.REVERSE
            interpolator = DecelerateInterpolator()
        }
        // Failures while tinting the system bars are ignored, so the screen still opens with the
        // default bar colours.
        try {
            PermissionUtils.setSystemBarColors(this, R.color.white, R.color.white, true)
        } catch (_: Exception) {
        }
        // Only the exact values "monthly", "yearly" and "referral_card" are matched. Anything
        // else, including "null", takes the last branch and pre-selects yearly, the same as
        // "yearly".
        if (plan == "monthly") {
            selectedPlanId = monthPlanId
            binding.h.setBackgroundDrawable(resources.getDrawable(R.drawable.radio_selected_back))
            binding.i.setBackgroundDrawable(resources.getDrawable(R.drawable.two_payments_back))
            binding.j.setBackgroundDrawable(resources.getDrawable(R.drawable.radio_unselected_back))
            binding.e.setImageResource(R.drawable.cyanradio2)
            binding.f.setImageResource(R.drawable.dark_cyan_radio)
            applyMonthlyStyle()
            binding.y.text = "Continue With Monthly"
        } else if (plan == "yearly") {
            selectedPlanId = yearPlanId
            binding.j.setBackgroundDrawable(resources.getDrawable(R.drawable.radio_selected_back))
            binding.h.setBackgroundDrawable(resources.getDrawable(R.drawable.radio_unselected_back))
            binding.e.setImageResource(R.drawable.dark_cyan_radio)
            binding.f.setImageResource(R.drawable.cyanradio2)
            applyYearlyStyle()
            binding.y.text = "Continue With Yearly"
        } else if (plan == "referral_card") {
            // An empty id marks the reward path, and chosenPlanId exposes it unchanged.
            selectedPlanId = ""
            binding.g.setBackgroundDrawable(resources.getDrawable(R.drawable.white_back))
            binding.j.setBackgroundDrawable(resources.getDrawable(R.drawable.dark_back_new))
            binding.h.setBackgroundDrawable(resources.getDrawable(R.drawable.color_dark_back))
            binding.y.text = "Continue Reward"
            binding.y.setTextColor("#FFFFFF".toColorInt())
            binding.c.setBackgroundDrawable(resources.getDrawable(R.drawable.black_stroke))
            applyReferralStyle()
        } else {
            selectedPlanId = yearPlanId
            binding.h.setBackgroundDrawable(resources.getDrawable(R.drawable.radio_unselected_back))
            binding.j.setBackgroundDrawable(resources.getDrawable(R.drawable.radio_selected_back))
            binding.e.setImageResource(R.drawable.dark_cyan_radio)
            binding.f.setImageResource(R.drawable.cyanradio2)
            applyYearlyStyle()
            binding.y.text = "Continue with Yearly"
        }

        // The search for "Cancel" is case-sensitive, and the clickable span covers 14 characters
        // from that match. It is applied only if the whole range fits, so with the match at 100 in
        // a 110-character text the end would be 114 and no span is set.
        try {
            val policyText = SpannableString(getString(R.string.patr_how_it_works_description))

            val cancelText = "Cancel"

            val cancelStart = policyText.indexOf(cancelText, 0, false)
            val cancelEnd = cancelStart + 14


            if (cancelStart != -1 && cancelEnd <= policyText.length) {
                policyText.setSpan(
                    HelpCenterLinkSpan(this, 7),
                    cancelStart,
                    cancelEnd,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }

            binding.b.setText(policyText)
            // LinkMovementMethod is needed so that taps on the span reach HelpCenterLinkSpan. Any
            // exception while building the text is ignored, which leaves the view's existing text.
            binding.b.movementMethod = LinkMovementMethod.getInstance()
            binding.b.setTextColor(Color.BLACK)

        } catch (_: Exception) {
        }


        binding.A.setOnClickListener(ClickListener(this, 7))
        binding.n.setOnClickListener(ClickListener(this, 8))
        binding.m.setOnClickListener(ClickListener(this, 9))
        binding.d.setOnClickListener(ClickListener(this, 10))
        EventLogger(applicationContext, 24).logFlag("removead_activity_open", true)
        // Pending purchases are enabled on the builder before build(). Purchase updates go to
        // ActivityCallback, and the connection result goes to TypedDelegate.
        val builder = BillingClient.newBuilder(this)
        builder.enablePendingPurchases()
        builder.setListener(ActivityCallback<Any>(this))
        val client = builder.build()
        this.billingClient = client

        client.startConnection(TypedDelegate(this, 15))


        binding.h.setOnClickListener(ClickListener(this, 11))
        binding.i.setOnClickListener(ClickListener(this, 0))
        binding.j.setOnClickListener(ClickListener(this, 1))
        binding.g.setOnClickListener(ClickListener(this, 2))
        binding.c.setOnClickListener(ClickListener(this, 3))
        binding.l.setOnClickListener(ClickListener(this, 4))

        // Registers this activity as the PurchaseListener held in BillingManager, replacing
        // whatever listener it held before.
        BillingManager.listener = this

        // The cached list is read by position. Index 0 fills the one-month labels and the
        // "oneMonth" keys, index 2 fills the six-month labels, and index 1 fills the yearly
        // labels. Index 1 is read only when the list has more than two entries.
        if (!BillingManager.skuDetailsList.isNullOrEmpty()) {
            val skuDetails = BillingManager.skuDetailsList
            if (skuDetails != null) {
                if (skuDetails.size > 0) {
                    binding.r.text = skuDetails[0].price.toString()
                    binding.o.text = skuDetails[0].priceCurrencyCode.toString()

                    Log.e("TESTTAG", "onCreate0: " + skuDetails[0].price)

                    val oneMonth = skuDetails[0].sku
                    // Each key is written in its own edit block, and each block is applied before
                    // the next one starts.
                    getSharedPreferences("my_prefs", MODE_PRIVATE).edit {
                        putString("oneMonth", oneMonth)
                    }
                    val oneMonth1 = skuDetails[0].price
                    getSharedPreferences("my_prefs", MODE_PRIVATE).edit {
                        putString("oneMonth1", oneMonth1)
                    }

                }
                if (skuDetails.size > 2) {
                    binding.s.text =
                        skuDetails[2].price
                    binding.p.text = skuDetails[2].priceCurrencyCode.toString()
                    Log.e("TESTTAG", "onCreate1: " + skuDetails[2].price)

                    val sixMonth = skuDetails[2].sku
                    getSharedPreferences("my_prefs", MODE_PRIVATE).edit {
                        putString("sixMonth", sixMonth)
                    }
                    val sixMonth1 = skuDetails[2].price
                    getSharedPreferences("my_prefs", MODE_PRIVATE).edit {
                        putString("sixMonth1", sixMonth1)
                    }

                    val originalPriceText = skuDetails[1].price
                }
                if (skuDetails.size > 2) {
                    Log.d("TAGEE", "onCreate:" + (skuDetails[1].price) + " ")

                    val originalPriceText = skuDetails[1].price

                    // Removes commas, maps the Arabic-Indic digits and decimal separator to ASCII,
                    // and then keeps only digits and dots. For example, "$1,199.99" becomes
                    // "1199.99", and "٣٥٫٩٩" becomes "35.99".
                    fun extractNumericPrice(input: String): String {
                        return input
                            .filterNot { it == ',' }
                            .map { char ->
                                if (char in '\u0660'..'\u0669') {  // Arabic-Indic digits
                                    ('0' + (char - '\u0660')).toString()
                                } else if (char == '\u066B') {  // Arabic decimal separator
                                    '.'.toString()
                                } else {
                                    char.toString()
                                }
                            }
                            .joinToString("")
                            .replace(Regex("[^\\d.]"), "")  // Keep only digits and decimal points
                    }

                    val originalPrice = extractNumericPrice(originalPriceText)
                    // Drops the fraction before converting, and toInt needs the remaining digits
                    // to form an Int. For "1199.99" this gives 1199, and the integer division by
                    // 12 then gives 99.
                    val originalPriceValue = originalPrice.substringBefore('.').toInt()
                    val yearlyPrice = originalPriceValue / 12

                    // Shows the cleaned yearly price after its currency code, for example "USD
                    // 1199.99", not the formatted store string.
                    binding.t.text = skuDetails[1].priceCurrencyCode + " " + originalPrice.toString()
                    // With the numbers above this gives "USD 99 \nPer Month". The line break puts
                    // the suffix on its own line, where the spans below restyle it.
                    val textToDisplay = "${skuDetails[1].priceCurrencyCode} $yearlyPrice \nPer Month"

                    val spannable = SpannableString(textToDisplay)

                    val smallText = "Per Month"
                    // The span range comes from finding "Per Month" in the text built just above,
                    // so it always matches.
                    val start = textToDisplay.indexOf(smallText, 0, ignoreCase = false)
                    val end = start + smallText.length

                    val color = ContextCompat.getColor(this, R.color.orange_color)
                    spannable.setSpan(
                        ForegroundColorSpan(color),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    val textSizeInSp = 10f
                    // Converts 10 sp to whole pixels for the current display density, so the
                    // suffix scales with the user's font size setting.
                    val pixels = TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_SP,
                        textSizeInSp,
                        resources.displayMetrics
                    ).toInt()
                    spannable.setSpan(
                        AbsoluteSizeSpan(pixels),
                        start,
                        end,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                    binding.k.text = spannable
                    binding.z.text = "Just " + skuDetails[1].price + " Per Year"
                    binding.q.text = skuDetails[1].priceCurrencyCode.toString()
                    Log.e("TESTTAG", "onCreate2: " + skuDetails[1].price)

                    val oneYear = skuDetails[1].sku
                    getSharedPreferences("my_prefs", MODE_PRIVATE).edit {
                        putString("oneYear", oneYear)
                    }
                }
            }
        }

    }

    /**
     * onPause also runs when a dialog or the billing sheet covers the activity, so the event
     * chosen here follows the flag, not whether the activity is really closing.
     */
    override fun onPause() {
        super.onPause()
        if (navigatingAway) {
            Log.e("TESTTAG", "Navigating from PremiumScreen2")
            EventLogger(this@PremiumScreenLatest, 23).logEvent(AnalyticsKeys.PREMIUM_NAVIGATED,"true ")
        } else {
            Log.e("TESTTAG", "Destroying PremiumScreen2")
            EventLogger(this@PremiumScreenLatest, 23).logEvent(AnalyticsKeys.PREMIUM_CLOSED,"true ")
        }
    }

    /**
     * Runs on every resume, including the return from the purchase sheet. It asks for the user's
     * "subs" purchases, and the results go to ActivityCallback.
     */
    override fun onResume() {
        super.onResume()
        val client = billingClient!!
        val paramsBuilder = QueryPurchasesParams.newBuilder()
        paramsBuilder.setProductType("subs")
        client.queryPurchasesAsync(paramsBuilder.build(), ActivityCallback<Any?>(this))
    }

    /**
     * Sets only text colours. The card backgrounds and radio images are changed in onCreate, not
     * here.
     */
    private fun applyMonthlyStyle() {
        binding.u.setTextColor("#000000".toColorInt())
        binding.o.setTextColor("#000000".toColorInt())
        binding.r.setTextColor("#000000".toColorInt())
        binding.p.setTextColor("#000000".toColorInt())
        binding.s.setTextColor("#000000".toColorInt())
        binding.q.setTextColor("#000000".toColorInt())
        binding.t.setTextColor("#000000".toColorInt())
        binding.v.setTextColor("#000000".toColorInt())
        binding.w.setTextColor("#000000".toColorInt())
        binding.x.setTextColor("#000000".toColorInt())
    }

    /**
     * Same as the monthly style except q and t, which turn white.
     */
    private fun applyYearlyStyle() {
        binding.u.setTextColor("#000000".toColorInt())
        binding.o.setTextColor("#000000".toColorInt())
        binding.r.setTextColor("#000000".toColorInt())
        binding.p.setTextColor("#000000".toColorInt())
        binding.s.setTextColor("#000000".toColorInt())
        binding.q.setTextColor("#FFFFFF".toColorInt())
        binding.t.setTextColor("#FFFFFF".toColorInt())
        binding.v.setTextColor("#000000".toColorInt())
        binding.w.setTextColor("#000000".toColorInt())
        binding.x.setTextColor("#000000".toColorInt())
    }

    private fun applyReferralStyle() {
        binding.p.setTextColor("#000000".toColorInt())
        binding.s.setTextColor("#000000".toColorInt())
        binding.x.setTextColor("#FFFFFF".toColorInt())
        binding.o.setTextColor("#000000".toColorInt())
        binding.r.setTextColor("#000000".toColorInt())
        binding.u.setTextColor("#000000".toColorInt())
        binding.q.setTextColor("#000000".toColorInt())
        binding.t.setTextColor("#000000".toColorInt())
        binding.w.setTextColor("#000000".toColorInt())
        binding.v.setTextColor("#000000".toColorInt())
        binding.x.setTextColor("#000000".toColorInt())
    }

    /**
     * Always uses the first offer's token. subscriptionOfferDetails must be non-null and
     * non-empty, or the !! or the index throws.
     */
    fun launchBillingFlow2(productDetails: ProductDetails) {
        val productParamsBuilder = BillingFlowParams.ProductDetailsParams.newBuilder()
        productParamsBuilder.setProductDetails(productDetails)
        val offerToken =
            productDetails.subscriptionOfferDetails!![0].offerToken
        productParamsBuilder.setOfferToken(offerToken)
        val productDetailsParamsList = ImmutableList.of(productParamsBuilder.build())
        val flowParamsBuilder = BillingFlowParams.newBuilder()
        flowParamsBuilder.setProductDetailsParamsList(productDetailsParamsList)
        val billingFlowParams = flowParamsBuilder.build()
        val billingResult = billingClient!!.launchBillingFlow(this, billingFlowParams)
    }


    fun acknowledgePurchase(purchase: Purchase) {
        // build() rejects a missing purchase token
        val acknowledgeParams = AcknowledgePurchaseParams.newBuilder()
            .setPurchaseToken(purchase.purchaseToken)
            .build()

        // The acknowledge result is delivered to ActivityCallback. The purchase token is the only
        // input taken from the Purchase.
        billingClient!!.acknowledgePurchase(
            acknowledgeParams,
            ActivityCallback<Any>(this@PremiumScreenLatest)
        )
    }


    /**
     * Only the one-argument overload is overridden. Calls with an options bundle, such as those in
     * this class, use the two-argument overload and do not pass through here.
     */
    override fun startActivity(intent: Intent?) {
        super.startActivity(intent)
        Log.e("TESTTAG", "startActivity: Premium 2")
        navigatingAway = true
    }

    /** The plan of a tapped card (ClickListener): 11 monthly, 0 six months, 1 yearly, otherwise the reward. */
    fun selectPlan(card: Int) {
        // Cards 11 and 0 share the monthly colours but store different ids. Any code other than
        // 11, 0 or 1 clears the id and switches to the reward colours.
        when (card) {
            11 -> {
                selectedPlanId = monthPlanId
                applyMonthlyStyle()
            }
            0 -> {
                selectedPlanId = sixMonthPlanId
                applyMonthlyStyle()
            }
            1 -> {
                selectedPlanId = yearPlanId
                applyYearlyStyle()
            }
            else -> {
                selectedPlanId = ""
                applyReferralStyle()
            }
        }
    }

    /**
     * Gives read-only access to the current selection. An empty string means the reward card is
     * selected.
     */
    val chosenPlanId: String
        get() = selectedPlanId
}
