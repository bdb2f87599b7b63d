/*
 * Filters the answer to the purchase query. A non-OK response is dropped without reading the list;
 * an OK one is handed to a new CallbackAdapter built with the same app and kind.
 */
package app.ui.handlers

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.example.smartswitchaws.app.App

/** Answer of the process-wide "subs" purchase query: an owned subscription is restored by [CallbackAdapter]. */
class ActionCallback(val app: App, val kind: Int) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        CallbackAdapter(app, kind).onQueryPurchasesResponse(billingResult, purchases)
    }
}
