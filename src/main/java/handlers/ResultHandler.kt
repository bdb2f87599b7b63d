/*
 * Stores the first purchase in PURCHASED state into PermissionUtils: its token, and a plan number
 * chosen from its product ids.
 */
package handlers

import app.transfer.ui.PermissionUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener

/**
 * Owned subscriptions (kind 6): the current one's token and plan are kept so a new plan is bought
 * as an upgrade of it (0 monthly, 1 yearly).
 */
class ResultHandler(private val kind: Int) : PurchasesResponseListener {

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        // Pending purchases are skipped. With an empty list or none purchased, both stored values
        // keep what they had.
        val purchase = purchases.firstOrNull { it.purchaseState == Purchase.PurchaseState.PURCHASED } ?: return
        PermissionUtils.purchaseToken = purchase.purchaseToken
        // monthly is checked first, so a purchase listing both sets 0; one listing neither updates
        // the token but leaves activePlan unchanged.
        when {
            purchase.products.contains("monthly") -> PermissionUtils.activePlan = 0
            purchase.products.contains("yearly") -> PermissionUtils.activePlan = 1
        }
    }
}
