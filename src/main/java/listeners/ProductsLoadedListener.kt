/*
 * Moves loaded subscription details onto the main thread and hands them to the plan screen's task.
 */
package listeners

import app.background.TaskRunnable
import billing.ConnectionCallback
import com.android.billingclient.api.ProductDetails
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity

/**
 * Plan screen (kind 20): the queried subscriptions replace its plan list and their prices are
 * shown (TaskRunnable 14).
 */
class ProductsLoadedListener(
    private val activity: SubscriptionPlansActivity,
    private val kind: Int
) : ConnectionCallback {

    override fun onProductsLoaded(products: List<ProductDetails>) {
        // The list is copied so later changes to the caller's list don't reach the task.
        activity.runOnUiThread(TaskRunnable(14, ArrayList(products), activity))
    }
}
