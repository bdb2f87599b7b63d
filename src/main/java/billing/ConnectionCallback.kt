/*
 * Single-method listener that BillingConnector calls only after an OK product query.
 */
package billing

import com.android.billingclient.api.ProductDetails

/**
 * Receives the subscription products once they are queried.
 */
interface ConnectionCallback {
    fun onProductsLoaded(products: List<ProductDetails>)
}
