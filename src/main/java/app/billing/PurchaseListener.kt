package app.billing

import com.android.billingclient.api.ProductDetails

/**
 * Purchase results for the screen that started the purchase; each screen overrides what it shows.
 */
interface PurchaseListener {
    fun onProductsLoaded(products: List<ProductDetails>) {}
    fun onPurchaseFailed() {}
    fun onItemAlreadyOwned() {}
    fun onPurchaseSuccess() {}
    fun onPurchaseCancelled() {}
    fun onSubscribed() {}
    fun onSubscriptionFailed() {}
}
