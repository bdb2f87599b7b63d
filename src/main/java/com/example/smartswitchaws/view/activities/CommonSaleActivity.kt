/*
 * Runs a subscription paywall on the Play Billing library. onCreate reads the opening, opening2,
 * onb and user_from extras and wires the option cards to CommonSaleClickListener. It then connects
 * a BillingClient whose purchase listener and query callbacks are all CommonSaleCallbacks
 * instances. Once setup succeeds, it queries details for the three subscription ids and the user's
 * existing subscription purchases. launchPurchase and acknowledgePurchase use the client built in
 * onCreate.
 */
package com.example.smartswitchaws.view.activities

import android.app.Dialog
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.ui.handlers.BaseActivity
import app.ui.handlers.CommonSaleCallbacks
import app.ui.handlers.CommonSaleClickListener
import android.widget.TextView
import billing.launchFirstOffer
import billing.priceOf
import com.example.smartswitchaws.R
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import databinding.ActivityCommonSaleBinding

/**
 * Sale paywall: six-month and monthly options (CommonSaleClickListener 0 / else), buy
 * (CommonSaleClickListener 2). Products come back into [skuList] in the order month, year,
 * six months; CommonSaleCallbacks acknowledges purchases and stores is_premium.
 */
open class CommonSaleActivity : BaseActivity() {
    lateinit var binding: ActivityCommonSaleBinding
    lateinit var dialogPrivacy: Dialog
    /**
     * Plan indices are kept as instance values. selectedPlan starts on the yearly plan, which
     * matches the applyYearlyStyle call in onCreate.
     */
    val ONE_MONTH_PLAN = 0
    val YEAR_PLAN = 1
    val SIX_MONTH_PLAN = 2
    var selectedPlan = YEAR_PLAN
    /**
     * A nullable list of nullable details; it stays empty until products arrive.
     */
    var skuList: MutableList<ProductDetails?>? = ArrayList()
    var opening = ""
    var openingSecond = ""
    var onboarding = ""
    var userFrom = ""
    private var billingClient: BillingClient? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityCommonSaleBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CommonSaleCallbacks(this))
        dialogPrivacy = Dialog(this)

        // A missing extra becomes the text "null" through the string template, not an empty
        // string.
        opening = "${intent.getStringExtra("opening")}"
        openingSecond = "${intent.getStringExtra("opening2")}"
        onboarding = "${intent.getStringExtra("onb")}"
        userFrom = "${intent.getStringExtra("user_from")}"

        binding.sixMonthOption.setOnClickListener(CommonSaleClickListener(this, 0))
        binding.monthlyOption.setOnClickListener(CommonSaleClickListener(this, 10))
        binding.planCard.setOnClickListener(CommonSaleClickListener(this, 2))
        // Starts with no option card selected, consistent with selectedPlan = YEAR_PLAN.
        applyYearlyStyle()

        val client = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(CommonSaleCallbacks(this))
            .build()
        billingClient = client
        client.startConnection(object : BillingClientStateListener {
            override fun onBillingSetupFinished(billingResult: BillingResult) {
                // Response code 0 is BillingResponseCode.OK. On any other result neither query
                // runs.
                if (billingResult.responseCode != 0) return
                // The ids are listed in the order month, year, six months.
                val products = listOf("01_month", "01_year", "06_month").map {
                    QueryProductDetailsParams.Product.newBuilder().setProductId(it).setProductType("subs").build()
                }
                // The two queries run independently, and their callbacks may arrive in either
                // order.
                client.queryProductDetailsAsync(
                    QueryProductDetailsParams.newBuilder().setProductList(products).build(),
                    CommonSaleCallbacks(this@CommonSaleActivity)
                )
                client.queryPurchasesAsync(
                    QueryPurchasesParams.newBuilder().setProductType("subs").build(),
                    CommonSaleCallbacks(this@CommonSaleActivity)
                )
            }

            // A dropped connection is not retried, so the queries run only after a setup that
            // succeeds.
            override fun onBillingServiceDisconnected() {}
        })
    }

    /** Marks the six-month option as the chosen one. */
    fun applySixMonthStyle() {
        binding.sixMonthOption.isSelected = true
        binding.monthlyOption.isSelected = false
    }

    /** Neither option card is chosen: the plan card shows the yearly plan. */
    fun applyYearlyStyle() {
        binding.sixMonthOption.isSelected = false
        binding.monthlyOption.isSelected = false
    }

    /** Marks the monthly option as the chosen one. */
    fun applyMonthlyStyle() {
        binding.sixMonthOption.isSelected = false
        binding.monthlyOption.isSelected = true
    }

    /** Writes each option's formatted price beside its name once the products arrive. */
    fun showPrices() {
        // Products are found by id, not by position, so the order of skuList doesn't matter. A
        // missing product passes null to priceOf. Each label is rebuilt from its string resource,
        // so repeated calls don't add the price twice.
        fun price(id: String) = priceOf(skuList?.firstOrNull { it?.productId == id })
        (binding.monthlyOption as TextView).text = getString(R.string.layout_monthly_option) + " " + price("01_month")
        (binding.sixMonthOption as TextView).text = getString(R.string.layout_six_month_option) + " " + price("06_month")
    }

    /**
     * Throws NullPointerException if the client was never built.
     */
    fun launchPurchase(productDetails: ProductDetails) = billingClient!!.launchFirstOffer(this, productDetails)

    fun acknowledgePurchase(purchase: Purchase) {
        // The purchase is acknowledged by its token, and the result goes to a new
        // CommonSaleCallbacks.
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient!!.acknowledgePurchase(params, CommonSaleCallbacks(this))
    }
}
