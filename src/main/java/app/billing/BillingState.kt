package app.billing

import android.app.Activity
import android.content.Context
import android.util.Log
import app.analytics.EventLogger
import app.dispatch.InstallerCallbacks
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetails
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The one holder of the subscription billing state: the client built at start, the screen that
 * hosts it, the subscription details and the listeners that report purchases.
 */
object BillingState {

    var billingClient: BillingClient? = null

    /** Screen that currently hosts billing. */
    var activity: Activity? = null

    val context: Context?
        get() = activity?.applicationContext

    var skuDetailsList: List<SkuDetails>? = null

    /** Flag store (EventLogger kind 24): subscription flags in "my_prefs". */
    var eventLogger: EventLogger? = null

    var prefs: EventLogger?
        get() = eventLogger
        set(value) {
            eventLogger = value
        }

    /** Screen told about purchase results. */
    var listener: PurchaseListener? = null

    var purchaseCallback: Any?
        get() = listener
        set(value) {
            listener = value as PurchaseListener?
        }

    val purchaseManager = InstallerCallbacks(0)

    val purchasesListener: PurchasesUpdatedListener = PurchaseCallback(0)

    /**
     * Once connected, owned subscriptions are restored and the subscription details are queried.
     */
    val connectionListener = object : BillingClientStateListener {
        override fun onBillingSetupFinished(billingResult: BillingResult) {
            if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                CoroutineScope(Dispatchers.Main).launch { purchaseManager.fetchSkus() }
            } else {
                Log.e("GPlayBuySubscription", "billing setup: " + billingResult.debugMessage)
            }
        }

        override fun onBillingServiceDisconnected() {
            Log.e("GPlayBuySubscription", "billing service disconnected")
        }
    }
}
