/*
 * One object acts as PremiumScreenLatest's insets listener and as every listener of its billing
 * client. New purchases and the purchase query both feed acknowledgePurchase on the activity. The
 * acknowledgement answer comes back to onAcknowledgePurchaseResponse, which hands success to the
 * UI thread. The query also rewrites is_premium in my_prefs.
 */
package app.ui.handlers

import android.content.Context
import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.example.smartswitchaws.view.activities.PremiumScreenLatest

/**
 * PremiumScreenLatest's insets listener and the listeners of its own billing client: a new
 * purchase is acknowledged, the owned acknowledged purchases decide is_premium, and an acknowledged purchase
 * ends in onPurchaseSuccess.
 */
class ActivityCallback<T>(val activity: PremiumScreenLatest) : OnApplyWindowInsetsListener,
    PurchasesUpdatedListener, PurchasesResponseListener, AcknowledgePurchaseResponseListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // The root view is padded by the system-bar insets so content stays clear of the status
        // and navigation bars. The insets are returned unconsumed, so child views still receive
        // them.
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = true
        return insets
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (purchase in purchases) {
                // Only PURCHASED items are acknowledged here; pending ones are skipped. Error
                // codes other than USER_CANCELED do nothing.
                if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) activity.acknowledgePurchase(purchase)
            }
        } else if (billingResult.responseCode == BillingClient.BillingResponseCode.USER_CANCELED) {
            activity.onPurchaseCancelled()
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        if (billingResult.responseCode != BillingClient.BillingResponseCode.OK) return
        // owned becomes true only for an item that is purchased and already acknowledged, and an
        // empty list writes false. Example: a single purchased but unacknowledged item is sent for
        // acknowledgement, and is_premium is written false in this pass.
        var owned = false
        for (purchase in purchases) {
            if (purchase.purchaseState == Purchase.PurchaseState.PURCHASED) {
                if (purchase.isAcknowledged) {
                    owned = true
                } else {
                    activity.acknowledgePurchase(purchase)
                }
            }
        }
        // A non-OK response has already returned above, so in that case is_premium keeps its
        // earlier value.
        activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("is_premium", owned).apply()
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        Log.e("TESTTAG", "onAcknowledgePurchaseResponse: ${billingResult.responseCode}")
        if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
            // Posted to the UI thread so onPurchaseSuccess runs there whichever thread delivers
            // this answer. A failed acknowledgement is only logged.
            activity.runOnUiThread { activity.onPurchaseSuccess() }
        }
    }
}
