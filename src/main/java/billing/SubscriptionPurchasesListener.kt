/*
 * Every purchase update is first forwarded to SubscriptionBilling.appPurchasesListener and then
 * handled by response code. Each purchased item is acknowledged if needed and then granted: its
 * token is kept in PermissionUtils, is_premium is stored in my_prefs, premiumState is posted true,
 * and the screen hears of success. Cancel, already-owned and other codes only notify the screen.
 */
package billing

import android.content.Context
import android.util.Log
import app.billing.PurchaseListener
import app.transfer.ui.PermissionUtils
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import utils.AppUtils

/**
 * Result of a subscription purchase flow started by SubscriptionBilling: a paid purchase turns
 * premium on once acknowledged; the screen's purchase callback hears the outcome.
 */
class SubscriptionPurchasesListener(private val kind: Int) : PurchasesUpdatedListener {

    /**
     * Read again on every use, so the screen that is current when the result arrives is told. The
     * cast throws ClassCastException if purchaseCallback holds something other than a
     * PurchaseListener.
     */
    private val screen: PurchaseListener?
        get() = SubscriptionBilling.purchaseCallback as PurchaseListener?

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        SubscriptionBilling.appPurchasesListener?.onPurchasesUpdated(billingResult, purchases)
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.OK -> {
                // Pending purchases are skipped, so they never grant premium here. A null list
                // does nothing.
                purchases?.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }?.forEach { handlePurchase(it) }
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> screen?.onPurchaseCancelled()
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> screen?.onItemAlreadyOwned()
            else -> {
                Log.e(SubscriptionBilling.TAG, "purchase failed: " + billingResult.debugMessage)
                screen?.onPurchaseFailed()
            }
        }
    }

    private fun handlePurchase(purchase: Purchase) {
        // A purchase that is already acknowledged is granted at once, with no further acknowledge
        // call.
        if (purchase.isAcknowledged) {
            grant(purchase)
            return
        }
        val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
        // With no billing client, the purchase stays unacknowledged and the screen hears nothing.
        val client = SubscriptionBilling.billingClient ?: return
        client.acknowledgePurchase(params) { result ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                grant(purchase)
            } else {
                Log.e(SubscriptionBilling.TAG, "acknowledge failed: " + result.debugMessage)
                screen?.onPurchaseFailed()
            }
        }
    }

    private fun grant(purchase: Purchase) {
        PermissionUtils.purchaseToken = purchase.purchaseToken
        // apply writes the flag asynchronously. A null context skips the save, but the rest of the
        // grant still runs.
        SubscriptionBilling.context?.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)?.edit()
            ?.putBoolean("is_premium", true)?.apply()
        // postValue works from any thread, because grant runs both directly and from the
        // acknowledge callback.
        AppUtils.premiumState.postValue(true)
        screen?.onPurchaseSuccess()
    }
}
