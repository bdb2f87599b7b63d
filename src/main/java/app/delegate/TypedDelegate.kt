package app.delegate

import ads.AdClosedListener
import android.app.Activity
import android.content.Intent
import android.util.Log
import app.billing.BillingState
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.example.smartswitchaws.view.activities.PhoneCloneSendReceive
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * kind 15 (premium screen): its billing client connected, so owned subscriptions are restored and
 * the subscription details queried.
 * kind 16 (activity): the premium screen's ad step is over, so phone clone opens for the
 * onboarding user and the premium screen closes.
 */
class TypedDelegate(private val target: Any?, private val kind: Int) : BillingClientStateListener, AdClosedListener {

    constructor(kind: Int) : this(null, kind)

    override fun onBillingSetupFinished(billingResult: BillingResult) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            CoroutineScope(Dispatchers.Main).launch { BillingState.purchaseManager.fetchSkus() }
        } else {
            Log.e("GPlayBuySubscription", "billing setup: " + billingResult.debugMessage)
        }
    }

    override fun onBillingServiceDisconnected() {
        Log.e("GPlayBuySubscription", "billing service disconnected")
    }

    override fun onAdClosed() {
        val activity = target as Activity
        activity.startActivity(Intent(activity, PhoneCloneSendReceive::class.java).putExtra("user", "onBoarding"))
        activity.finish()
    }
}
