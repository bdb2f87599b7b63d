/*
 * Lets the user choose a subscription plan and buy it through Google Play Billing. onCreate
 * records the launch extras and wires the cards and the continue button to PremiumClickListener.
 * It preselects the year plan by running that card's listener directly, then connects a
 * BillingClient whose purchase updates go to PremiumBillingListener. Setting selectedPlan always
 * redraws the price from purchaseDetails. onResume queries owned subscriptions, so they are
 * reported again each time the screen comes back.
 */
package com.example.smartswitchaws.view.activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.transfer.callbacks.CallbackAdapter
import app.ui.handlers.BaseActivity
import app.ui.handlers.PremiumBillingListener
import app.ui.handlers.PremiumClickListener
import billing.launchFirstOffer
import billing.priceOf
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.QueryPurchasesParams
import databinding.ActivityPremiumScreenNewBinding

/**
 * Plan screen of phone clone's upsell dialog (its premium button, PlanPriceActivity there, extra
 * isFrom). Premium screen with month, six-month, year and reward cards (PremiumClickListener 8, 9, 10,
 * 0) and continue (1). The billing client's setup (transfer CallbackAdapter 17) loads the
 * products into [purchaseDetails]; PremiumBillingListener reports purchases to [handlePurchase].
 */
class PremiumScreenNew : BaseActivity() {
    lateinit var binding: ActivityPremiumScreenNewBinding
    lateinit var dialogPrivacy: Dialog
    /**
     * These three keys are product ids, matched against ProductDetails.productId in showPrice.
     */
    val monthKey = "01_month"
    val sixMonthKey = "06_month"
    val yearKey = "01_year"
    /**
     * The initializer writes the field directly without running the setter; any later assignment
     * calls showPrice, so it needs binding to be set first.
     */
    var selectedPlan = yearKey
        set(value) { field = value; showPrice() }
    /**
     * Starts empty and is nullable; showPrice treats both an empty list and null as no match.
     */
    var purchaseDetails: ArrayList<ProductDetails>? = ArrayList()
    var billingClient: BillingClient? = null
    var retryCount = 0
    var flowType = ""
    var navigationTarget = ""
    var skipState = ""
    var fromScreen = ""
    var launchState = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPremiumScreenNewBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, PremiumBillingListener(this))
        dialogPrivacy = Dialog(this)

        // String templates turn a missing extra into the text "null", so none of these fields is
        // ever null.
        flowType = "${intent.getStringExtra("isFrom")}"
        navigationTarget = "${intent.getStringExtra("user")}"
        launchState = "${intent.getStringExtra("opening")}"
        skipState = "${intent.getStringExtra("opening2")}"
        fromScreen = "${intent.getStringExtra("onb")}"

        binding.rewardCard.setOnClickListener(PremiumClickListener(this, 0))
        binding.monthCard.setOnClickListener(PremiumClickListener(this, 8))
        binding.sixMonthCard.setOnClickListener(PremiumClickListener(this, 9))
        binding.yearCard.setOnClickListener(PremiumClickListener(this, 10))
        binding.continueText.setOnClickListener(PremiumClickListener(this, 1))
        // Running the year listener by hand selects the year plan at startup, just like a tap on
        // that card.
        PremiumClickListener(this, 10).onClick(binding.yearCard)

        val client = BillingClient.newBuilder(this)
            .enablePendingPurchases()
            .setListener(PremiumBillingListener(this))
            .build()
        billingClient = client
        client.startConnection(CallbackAdapter(this, 17))
    }

    override fun onResume() {
        super.onResume()
        // Queries owned "subs" purchases on every resume, and the results go to the same listener
        // class as new purchases.
        billingClient?.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType("subs").build(),
            PremiumBillingListener(this)
        )
    }

    /** Shows the selected plan's formatted price from [purchaseDetails]; "-" until they load and for the reward card. */
    fun showPrice() {
        binding.priceText.text = priceOf(purchaseDetails?.firstOrNull { it.productId == selectedPlan })
    }

    /**
     * billingClient is assigned in onCreate, so the !! holds for any call made after the screen is
     * created.
     */
    fun startPurchase(productDetails: ProductDetails) = billingClient!!.launchFirstOffer(this, productDetails)

    /** Acknowledges a completed purchase; once done the user is premium and goes Home. */
    fun handlePurchase(purchase: Purchase) {
        // State 1 is PURCHASED in Play Billing; pending or already acknowledged purchases return
        // at once, so repeated reports do nothing.
        if (purchase.purchaseState != 1 || purchase.isAcknowledged) return
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        billingClient!!.acknowledgePurchase(params) { result ->
            if (result.responseCode == 0) {
                // Premium is stored only when the response code is 0 (OK), so a failed
                // acknowledgement leaves the user on this screen.
                getSharedPreferences("my_prefs", MODE_PRIVATE).edit().putBoolean("is_premium", true).apply()
                // The acknowledge callback is not tied to the main thread, so navigation is posted
                // to the UI thread.
                runOnUiThread {
                    startActivity(Intent(this, HomeActivity::class.java).putExtra("from", "success"))
                    finish()
                }
            }
        }
    }
}
