package app.ui.handlers

import android.content.Context
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import app.transfer.ui.PermissionUtils
import com.example.smartswitchaws.app.App

/** Answer of the process-wide "subs" purchase query: is_premium follows the owned purchases. */
class ActionCallback(val app: App, val kind: Int) : PurchasesResponseListener {
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        val owned = purchases.any { it.purchaseState == Purchase.PurchaseState.PURCHASED }
        app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("is_premium", owned).apply()
        PermissionUtils.isPremiumLive.postValue(owned)
    }
}
