/*
 * Wraps the Play Billing client for subscriptions: it builds and connects one shared client,
 * launches first purchases and plan upgrades, and turns pricing phases into display text.
 * initBillingClient must run first, directly or through startConnection, because both launch
 * methods use the stored billingClient and skip the flow when it is null. Every client it builds
 * reports purchases to the one billingListener, while setListener only stores a further listener
 * in appPurchasesListener. buildPricing also caches the recurring price in monthlyPrice or
 * yearlyPrice when a product's first phase has a fixed number of cycles.
 */
package billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.PurchasesUpdatedListener
import android.app.Activity
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity

// Comment key: h offers, b.a phases, c productId; phase a/b/c/d/e price/micros/period/cycles/mode.
object SubscriptionBilling {

    /**
     * Replaced by each call to initBillingClient; both launch methods read it.
     */
    var billingClient: BillingClient? = null
    /**
     * One shared instance, registered as the purchases listener on every client that
     * initBillingClient builds.
     */
    val billingListener = SubscriptionPurchasesListener(3)

    var context: ContextWrapper? = null

    var purchaseCallback: Any? = null

    /** Also hears every purchase update of the client (set through [setListener]). */
    var appPurchasesListener: PurchasesUpdatedListener? = null

    /**
     * Each call creates a new client and drops the previous reference without ending its
     * connection. Pending purchases are enabled before build() runs.
     */
    fun initBillingClient(context: ContextWrapper): BillingClient {
        this.context = context
        val builder = BillingClient.newBuilder(context)
        builder.setListener(billingListener)
        builder.enablePendingPurchases()
        billingClient = builder.build()
        return billingClient!!
    }

    fun startConnection(activity: FragmentActivity, callback: ConnectionCallback?) {
        val client = initBillingClient(activity)!!
        // The connector gets the same client it will report on, plus the caller's callback, which
        // may be null.
        client.startConnection(BillingConnector(0, client, callback))
    }

    /**
     * Uses the product's first offer. When subscriptionOfferDetails is null, o stays null and the
     * !! below throws.
     */
    fun launchPurchase(activity: Activity, productDetails: ProductDetails) {

        var o: ProductDetails.SubscriptionOfferDetails? = null
        if (productDetails.subscriptionOfferDetails != null) {
            o = productDetails.subscriptionOfferDetails!![0]
        }
        val offerToken = o!!.offerToken
        val productDetailsParamsList =
            listOf(
                BillingFlowParams.ProductDetailsParams.newBuilder()
                    .apply {
                        setProductDetails(productDetails)
                        setOfferToken(offerToken)
                    }
                    .build()
            )
        val billingFlowParams =
            BillingFlowParams.newBuilder()
                .apply { setProductDetailsParamsList(productDetailsParamsList) }
                .build()
        // If no client has been built, no flow opens and nothing is logged.
        billingClient?.launchBillingFlow(activity, billingFlowParams)

    }

    // For caching prices
    var yearlyPrice: String? = ""
    var monthlyPrice: String? = ""
    /**
     * Takes a single-unit ISO 8601 period and checks days, weeks, months, then years, returning
     * the first non-zero unit: "P3D" gives "3-Day" and "P1Y" gives "1-Year". A string that doesn't
     * match, or "P0D", gives "Period".
     */
    public fun formatPeriod(iso: String): String {
        val md = Regex("P(?:(\\d+)D)?(?:(\\d+)W)?(?:(\\d+)M)?(?:(\\d+)Y)?").matchEntire(iso)


        if (md != null) {
            val days = md.groupValues[1].toIntOrNull() ?: 0
            val weeks = md.groupValues[2].toIntOrNull() ?: 0
            val months = md.groupValues[3].toIntOrNull() ?: 0
            val years = md.groupValues[4].toIntOrNull() ?: 0
            if (days > 0) return "${days}-Day"
            if (weeks > 0) return "${weeks}-Week"
            if (months > 0) return "${months}-Month"
            if (years > 0) return "${years}-Year"

        }
        return "Period"

    }

    /**
     * Picks the offer with the most pricing phases, which usually includes any trial or intro
     * phase ahead of the base price. A null product throws at the !!. A product with no offers, or
     * an empty phase list, returns null.
     */
    fun buildPricing(product: ProductDetails?): PricingUi? {
        var basePlan1 =
            product!!.subscriptionOfferDetails?.maxByOrNull { it.pricingPhases.pricingPhaseList.size }
                ?: return null
        val phases = basePlan1.pricingPhases.pricingPhaseList
        if (phases.isEmpty()) return null
        val firstPhase = phases.first()

        // The recurring price comes from the last phase with recurrence mode 1, the library's
        // infinitely recurring mode, and falls back to the last phase.
        val period =
            phases.findLast { it.recurrenceMode == 1 }
                ?: phases.last()
        val basePrice = period.formattedPrice

        val billingCycleLabel =
            when {
                // Days are tested first, so a period such as "P1M" reaches the Month case only
                // after the D and W checks fail.
                period.billingPeriod.contains("D") -> "Day"
                period.billingPeriod.contains("W") -> "Week"
                period.billingPeriod.contains("M") -> "Month"
                period.billingPeriod.contains("Y") -> "Year"
                else -> "Period"
            }
        var topUpPrice: String? = null
        var trialText: String? = null
        var cycles: String? = null
        // Example: phases [free P3D, 1 cycle] then [$9.99 P1M] give "3-Day Free Trial Then
        // $9.99/Month Auto Charge", cycles "1" and top-up "$9.99". A paid first phase in any other
        // mode leaves all three values null.
        if (firstPhase.priceAmountMicros == 0L) {
            // Free first phase, followed by the first paid phase
            val trialPeriod = formatPeriod(firstPhase.billingPeriod)
            val paidPhase = phases.drop(1).firstOrNull { it.priceAmountMicros > 0L } ?: period
            trialText = "$trialPeriod Free Trial Then $basePrice/$billingCycleLabel Auto Charge"
            cycles = firstPhase.billingCycleCount.toString()
            topUpPrice = paidPhase.formattedPrice
        } else if (firstPhase.recurrenceMode == 2) {
            // Discounted first phase for a fixed number of cycles
            formatPeriod(firstPhase.billingPeriod)
            topUpPrice = firstPhase.formattedPrice
            // Example: a product other than "monthly" with phases $0.99 then $29.99 per P1Y gives
            // "start with $0.99 for 30-Day Then $29.99/Year Auto Charge" and caches $29.99 in
            // yearlyPrice.
            val separator = if (product.productId == "monthly") {
                monthlyPrice = basePrice
                " Then "
            } else {
                yearlyPrice = basePrice
                " for 30-Day Then "
            }
            trialText = "start with $topUpPrice$separator$basePrice/$billingCycleLabel Auto Charge"
            cycles = firstPhase.billingCycleCount.toString()
        }
        return PricingUi(
            cylces = cycles,
            mainPrice = basePrice,
            topUpPrice = topUpPrice,
            trialText = trialText
        )
    }



    val TAG = "d"

    /**
     * Switches the subscription behind previousPurchaseToken to the first offer of product. A
     * product without offers is only logged.
     */
    fun launchUpgrade(activity: Activity, product: ProductDetails, previousPurchaseToken: String) {
        val offerToken = product.subscriptionOfferDetails?.firstOrNull()?.offerToken

        if (offerToken == null) {
            Log.e(TAG, "No offer token available")
            return
        }

        val params = BillingFlowParams.newBuilder()
        val dsp = BillingFlowParams.ProductDetailsParams.newBuilder()
            .apply {
                setProductDetails(product)
                setOfferToken(offerToken)
            }
            .build()
        params.setProductDetailsParamsList(listOf(dsp))
        // TextUtils.isEmpty(null) is true, so only previousPurchaseToken decides this value and
        // hasOldPurchaseId is always false. As a result the first require always passes, and the
        // second throws IllegalArgumentException for an empty token.
        val hasOldPurchaseToken = !TextUtils.isEmpty(previousPurchaseToken) || !TextUtils.isEmpty(null)
        val hasOldPurchaseId = !TextUtils.isEmpty(null)
        require(!(hasOldPurchaseToken && hasOldPurchaseId)) {
            "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
        }
        require(!(!hasOldPurchaseToken && !hasOldPurchaseId)) {
            "Old SKU purchase information(token/id) or original external transaction id must be provided."
        }
        val sParams = BillingFlowParams.SubscriptionUpdateParams.newBuilder()
        sParams.setOldPurchaseToken(previousPurchaseToken)
        // replacement mode
        sParams.setSubscriptionReplacementMode(5)
        val setParams = sParams.build()
        params.setSubscriptionUpdateParams(setParams)

        val billingFlowParams = params.build()
        val client = billingClient
        if (client != null) {
            val billingResult = client.launchBillingFlow(activity, billingFlowParams)
            // The result is only logged here; the outcome of the purchase arrives through the
            // client's purchases listener.
            Log.i(TAG, "upgradeSubscription: " + billingResult.debugMessage)
        }

    }
}

/** Adds [listener] to the purchase updates of a client built by [SubscriptionBilling.initBillingClient]. */
fun BillingClient.setListener(listener: PurchasesUpdatedListener) {
    // The receiver client is not used. Only one listener is kept, so a later call replaces the
    // earlier one.
    SubscriptionBilling.appPurchasesListener = listener
}

/** Opens the purchase flow for the first offer of [productDetails]. */
fun BillingClient.launchFirstOffer(activity: Activity, productDetails: ProductDetails) {
    // Throws when the product has no offer details, and the returned BillingResult is discarded.
    val productParams = BillingFlowParams.ProductDetailsParams.newBuilder()
        .setProductDetails(productDetails)
        .setOfferToken(productDetails.subscriptionOfferDetails!![0].offerToken)
        .build()
    launchBillingFlow(activity, BillingFlowParams.newBuilder().setProductDetailsParamsList(listOf(productParams)).build())
}

/** The formatted price of the first offer's first phase of [product], or "-" when it has none. */
fun priceOf(product: ProductDetails?): String =
    product?.subscriptionOfferDetails?.firstOrNull()?.pricingPhases?.pricingPhaseList?.firstOrNull()?.formattedPrice ?: "-"
