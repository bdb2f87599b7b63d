package analytics

import ads.AdLoadCallback
import android.content.Context
import android.view.View
import android.widget.ImageView
import app.analytics.EventLogger
import billing.ConnectionCallback
import com.android.billingclient.api.ProductDetails
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HomeActivity
import com.facebook.shimmer.ShimmerFrameLayout
import kotlin.jvm.internal.Ref

/**
 * Home's helper, by kind:
 * 23 (context): analytics events, as [EventLogger].
 * 26 (product list, Home): the subscriptions are loaded, so the monthly one is bought.
 * 27 (shimmer, Home): the exit dialog's native ad loaded (shown in place of the shimmer) or not
 * (the backup image is shown instead).
 */
class AnalyticsLogger private constructor(
    private val kind: Int,
    private val context: Context?,
    private val target: Any?,
    private val home: HomeActivity?
) : ConnectionCallback, AdLoadCallback {

    constructor(context: Context, kind: Int) : this(kind, context, null, null)

    constructor(kind: Int, target: Any?, home: HomeActivity) : this(kind, home, target, home)

    fun log(key: String, value: String) {
        EventLogger(context!!, 23).logEvent(key, value)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onProductsLoaded(products: List<ProductDetails>) {
        val activity = home ?: return
        val list = target as Ref.ObjectRef<ArrayList<ProductDetails>>
        activity.runOnUiThread {
            list.element.clear()
            list.element.addAll(products)
            HomeActivity.launchMonthlyPurchase(list, activity)
        }
    }

    override fun onAdLoaded() {
        val shimmer = target as ShimmerFrameLayout
        shimmer.stopShimmer()
        shimmer.hideShimmer()
        shimmer.visibility = View.VISIBLE
    }

    override fun onAdFailedToLoad() {
        val shimmer = target as ShimmerFrameLayout
        shimmer.stopShimmer()
        shimmer.visibility = View.GONE
        shimmer.rootView.findViewById<ImageView>(R.id.backupImage)?.visibility = View.VISIBLE
    }
}
