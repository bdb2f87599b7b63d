package billing

import E5.j
import F1.o_2
import F1.p_2
import W5.n_2
import android.app.Activity
import android.content.ContextWrapper
import android.text.TextUtils
import android.util.Log
import androidx.fragment.app.FragmentActivity
import n8.h_2

object SubscriptionBilling {

    var billingClient: F1.d_2? = null
    val billingListener = n_2(3)

    var context: ContextWrapper? = null

    fun initBillingClient(context: ContextWrapper): F1.d_2? {
        this.context = context
        val builder = F1.c_2(context)
        builder.b = billingListener
        builder.b()
        billingClient = builder.a()
        return billingClient
    }

    fun startConnection(activity: FragmentActivity, callback: ConnectionCallback?) {
        // Every call builds a new client and replaces billingClient.
        val client = initBillingClient(activity)!!
        client.f(c_2(0, client, callback))
    }

    fun launchPurchase(activity: Activity, productDetails: p_2) {

        var o: o_2? = null
        if (productDetails.h != null) {
            o = productDetails.h!![0]
        }
        // Throws when h is null. Only the first entry's a is used.
        val offerToken = o!!.a
        val productDetailsParamsList =
            listOf(
                j(10, false)
                    .apply {
                        N(productDetails)
                        M(offerToken)
                    }
                    .e()
            )
        val billingFlowParams =
            F1.i_2.k()
                .apply { O(productDetailsParamsList) }
                .g()
        billingClient?.c(activity, billingFlowParams)

    }

    var sessionState: h_2? = null
    // For caching prices
    var yearlyPrice: String? = ""
    var monthlyPrice: String? = ""
    public fun formatPeriod(iso: String): String {
        // Only the first non-zero unit in D, W, M, Y order is used, e.g. "P3D" gives "3-Day" and
        // "P1W" gives "1-Week". A string the regex does not match entirely, or one with all units
        // zero, gives "Period".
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

    fun buildPricing(product: p_2?): PricingUi? {
        // Throws on a null product. Picks the entry of h whose b.a list is longest, and returns
        // null when h is null or empty.
        var basePlan1 =
            product!!.h?.maxByOrNull { it.b.a.size }
                ?: return null
        val phases = basePlan1.b.a
        if (phases.isEmpty()) return null
        val firstPhase = phases.first()

        // Takes the last phase with e == 1, or the last phase if none has it. Its price becomes
        // mainPrice.
        val period =
            phases.findLast { it.e == 1 }
                ?: phases.last()
        val basePrice = period.a

        // The label comes from a substring test on the first letter found in D, W, M, Y order, so
        // "P1M" gives "Month".
        val billingCycleLabel =
            when {
                period.c.contains("D") -> "Day"
                period.c.contains("W") -> "Week"
                period.c.contains("M") -> "Month"
                period.c.contains("Y") -> "Year"
                else -> "Period"
            }
        var topUpPrice: String? = null
        var trialText: String? = null
        var cycles: String? = null
        if (firstPhase.b == 0L) {
            // Free first phase, followed by the first paid phase
            val trialPeriod = formatPeriod(firstPhase.c)
            // Takes the first later phase with a non-zero b, and falls back to period when there
            // is none.
            val paidPhase = phases.drop(1).firstOrNull { it.b > 0L } ?: period
            trialText = "$trialPeriod Free Trial Then $basePrice/$billingCycleLabel Auto Charge"
            cycles = firstPhase.d.toString()
            topUpPrice = paidPhase.a
        } else if (firstPhase.e == 2) {
            // Discounted first phase for a fixed number of cycles
            formatPeriod(firstPhase.c)
            topUpPrice = firstPhase.a
            // Any c other than "monthly" is cached as yearlyPrice. The price caches are written
            // only in this branch.
            val separator = if (product.c == "monthly") {
                monthlyPrice = basePrice
                " Then "
            } else {
                yearlyPrice = basePrice
                " for 30-Day Then "
            }
            trialText = "start with $topUpPrice$separator$basePrice/$billingCycleLabel Auto Charge"
            cycles = firstPhase.d.toString()
        }
        return PricingUi(
            cylces = cycles,
            mainPrice = basePrice,
            topUpPrice = topUpPrice,
            trialText = trialText
        )
    }



    val TAG = "d"

    fun launchUpgrade(activity: Activity, product: p_2, previousPurchaseToken: String) {
        // Null or empty h logs and returns without launching.
        val offerToken = product.h?.firstOrNull()?.a

        if (offerToken == null) {
            Log.e(TAG, "No offer token available")
            return
        }

        val params = F1.i_2.k()
        val dsp = j(10, false)
            .apply {
                N(product)
                M(offerToken)
            }
            .e()
        params.O(listOf(dsp))
        // TextUtils.isEmpty(null) is true, so this depends only on previousPurchaseToken, and
        // hasOldPurchaseId is always false. An empty token therefore fails the second require with
        // IllegalArgumentException.
        val hasOldPurchaseToken = !TextUtils.isEmpty(previousPurchaseToken) || !TextUtils.isEmpty(null)
        val hasOldPurchaseId = !TextUtils.isEmpty(null)
        require(!(hasOldPurchaseToken && hasOldPurchaseId)) {
            "Please provide Old SKU purchase information(token/id) or original external transaction id, not both."
        }
        require(!(!hasOldPurchaseToken && !hasOldPurchaseId)) {
            "Old SKU purchase information(token/id) or original external transaction id must be provided."
        }
        val sParams = F1.h_2()
        sParams.b = previousPurchaseToken
        // replacement mode
        sParams.a = 5
        // Copies the token and mode from sParams into the object that is attached to params.
        val setParams = F1.g_2(0)
        setParams.c = sParams.b
        setParams.b = sParams.a
        params.c = setParams

        val billingFlowParams = params.g()
        val client = billingClient
        // If no client has been built, nothing is launched and nothing is logged.
        if (client != null) {
            val billingResult = client.c(activity, billingFlowParams)
            Log.i(TAG, "upgradeSubscription: " + billingResult.b)
        }

    }
}
