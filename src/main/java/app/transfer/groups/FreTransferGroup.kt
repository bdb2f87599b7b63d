/*
 * Only a successful update that carries purchases is processed. Each purchased item either grants
 * premium at once if already acknowledged, or is acknowledged first and granted in that callback.
 * Granting stores the token, persists is_premium and posts to the shared premium LiveData.
 */
package app.transfer.groups

import android.content.Context
import android.util.Log
import app.transfer.ui.PermissionUtils
import billing.SubscriptionBilling
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.example.smartswitchaws.app.App

/**
 * Purchase listener of the process-wide billing client (kind 21): a bought subscription turns
 * premium on once it is acknowledged.
 */
class FreTransferGroup(val app: App, val kind: Int) : PurchasesUpdatedListener {
    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        // Cancellations and errors arrive here too; they, and an OK result with a null list, are
        // only logged.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK || purchases == null) {
            Log.e("TAG", "onPurchasesUpdated: ${billingResult.responseCode}")
            return
        }
        for (purchase in purchases) {
            // Pending purchases are skipped, so premium is never granted before payment completes.
            if (purchase.purchaseState != Purchase.PurchaseState.PURCHASED) continue
            if (purchase.isAcknowledged) {
                grant(purchase)
                continue
            }
            val params = AcknowledgePurchaseParams.newBuilder()
                .setPurchaseToken(purchase.purchaseToken).build()
            // With no billing client the call is skipped, and this purchase is not granted on this
            // update.
            SubscriptionBilling.billingClient?.acknowledgePurchase(params) { result ->
                Log.e("TAG", "acknowledgePurchase: ${result.responseCode}")
                if (result.responseCode == BillingClient.BillingResponseCode.OK) grant(purchase)
            }
        }
    }

    private fun grant(purchase: Purchase) {
        PermissionUtils.purchaseToken = purchase.purchaseToken
        app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("is_premium", true).apply()
        // postValue works from any thread, so grant can run from either call site.
        PermissionUtils.isPremiumLive.postValue(true)
    }
}
