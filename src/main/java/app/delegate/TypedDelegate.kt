/*
 * Serves two separate callbacks, one for each kind. The billing connection listener needs target
 * to be a PremiumScreenLatest for the product query, and the ad closed listener needs target to be
 * an Activity.
 */
package app.delegate

import ads.AdClosedListener
import android.app.Activity
import android.content.Intent
import android.util.Log
import app.billing.BillingState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.QueryProductDetailsParams
import com.example.smartswitchaws.view.activities.PhoneCloneSendReceive
import com.example.smartswitchaws.view.activities.PremiumScreenLatest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind 15 (premium screen): its billing client connected, so owned subscriptions are restored, the
 * subscription details queried and the screen's products (skuList) loaded.
 * kind 16 (activity): the premium screen's ad step is over, so phone clone opens for the
 * onboarding user and the premium screen closes.
 */
class TypedDelegate(private val target: Any?, private val kind: Int) : BillingClientStateListener, AdClosedListener {

    /**
     * Without a target, the billing path only starts fetchSkus.
     */
    constructor(kind: Int) : this(null, kind)

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // fetchSkus is launched on the main dispatcher in a new scope before the screen check,
            // so it starts even when target is not the premium screen.
            CoroutineScope(Dispatchers.Main).launch { BillingState.purchaseManager.fetchSkus() }
            val screen = target as? PremiumScreenLatest ?: return
            val products = listOf("01_month", "06_month", "01_year").map {
                QueryProductDetailsParams.Product.newBuilder().setProductId(it)
                    .setProductType(BillingClient.ProductType.SUBS).build()
            }
            // skuList is changed only on the UI thread, and clearing it before addAll makes each
            // answer replace the list rather than extend it.
            BillingState.billingClient?.queryProductDetailsAsync(
                QueryProductDetailsParams.newBuilder().setProductList(products).build()
            ) { _, details -> screen.runOnUiThread { screen.skuList.clear(); screen.skuList.addAll(details) } }
        } else {
            // Any response code other than OK is only logged, and nothing here retries the setup.
            Log.e("GPlayBuySubscription", "billing setup: " + billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.e("GPlayBuySubscription", "billing service disconnected")
    }

    override fun onAdClosed() {
        // The cast throws unless target is an Activity. Finishing after startActivity removes this
        // screen, so going back from phone clone does not return to it.
        val activity = target as Activity
        activity.startActivity(Intent(activity, PhoneCloneSendReceive::class.java).putExtra("user", "onBoarding"))
        activity.finish()
    }
}
