package billing

import android.util.Log
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams

/**
 * Once the client is connected, the "monthly" and "yearly" subscriptions are queried and handed to
 * the callback.
 */
class BillingConnector(
    private val kind: Int,
    private val client: BillingClient,
    private val callback: ConnectionCallback?
) : BillingClientStateListener {

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) {
            Log.e(SubscriptionBilling.TAG, "billing setup failed: " + billingResult.debugMessage)
            return
        }
        val products = listOf("monthly", "yearly").map { id ->
            QueryProductDetailsParams.Product.newBuilder()
                .setProductId(id)
                .setProductType(BillingClient.ProductType.SUBS)
                .build()
        }
        val params = QueryProductDetailsParams.newBuilder().setProductList(products).build()
        client.queryProductDetailsAsync(params) { result, productDetails ->
            if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                callback?.onProductsLoaded(productDetails)
            } else {
                Log.e(SubscriptionBilling.TAG, "product query failed: " + result.debugMessage)
            }
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.e(SubscriptionBilling.TAG, "billing service disconnected")
    }
}
