package listeners

import billing.ConnectionCallback
import com.android.billingclient.api.ProductDetails
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity

/**
 * Plan screen (kind 20): the queried subscriptions become its plans and their prices are shown.
 */
class ProductsLoadedListener(
    private val activity: SubscriptionPlansActivity,
    private val kind: Int
) : ConnectionCallback {

    override fun onProductsLoaded(products: List<ProductDetails>) {
        activity.runOnUiThread {
            if (activity.isFinishing) return@runOnUiThread
            activity.plans.clear()
            activity.plans.addAll(products)
            SubscriptionPlansActivity.updatePrices(activity)
        }
    }
}
