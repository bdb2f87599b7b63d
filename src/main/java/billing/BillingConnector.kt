/*
 * Listens for billing setup. On a successful connection it starts two independent asynchronous
 * queries on the same client: owned subscriptions, which go to ResultHandler(6), and product
 * details for two fixed ids. An OK product result goes first to the optional callback and then to
 * a CallbackAdapter over SubscriptionBilling.purchaseCallback. All failures are only logged.
 */
package billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import handlers.ResultHandler

/**
 * Once the client is connected, the owned subscription is read and the "monthly" and "yearly"
 * subscriptions are queried and handed to the callback.
 */
class BillingConnector(
    private val kind: Int,
    private val client: BillingClient,
    private val callback: ConnectionCallback?
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Any code other than OK stops here, so neither query runs and the callback never hears
        // back.
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(SubscriptionBilling.TAG, "billing setup failed: " + billingResult.debugMessage)
            return
        }
        // The owned subscription gives the token and plan that a new purchase upgrades.
        client.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build(), ResultHandler(6)
        )
        // Both ids are asked for as subscriptions in one request, so they must match the
        // subscription product ids set up in the store.
        val products = listOf("monthly", "yearly").map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        // The two queries aren't ordered against each other, so the products may arrive before or
        // after the purchases result.
        client.queryProductDetailsAsync(params) { result, productDetails ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                callback?.onProductsLoaded(productDetails)
                app.ui.handlers.CallbackAdapter(SubscriptionBilling.purchaseCallback, 0).onProductDetailsResponse(result, productDetails)
            } else {
                Log.e(SubscriptionBilling.TAG, "product query failed: " + result.debugMessage)
            }
        }
    }

    /**
     * Nothing here reconnects the client, so no further queries run until its owner starts a new
     * connection.
     */
    override fun onBillingServiceDisconnected() {
        Log.e(SubscriptionBilling.TAG, "billing service disconnected")
    }
}
