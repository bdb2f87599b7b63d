/*
 * Connects CommonSaleActivity to Google Play Billing and to window insets through one listener
 * object. Product details are appended to the activity's skuList and then shown with showPrices.
 * New and previously queried purchases go to activity.acknowledgePurchase, and a successful
 * acknowledgement stores is_premium = true in the my_prefs preferences, which the phone-clone
 * screen reads. Only billing response code 0, the library's OK code, counts as success, and SKU
 * detail errors surface as a toast.
 */
package app.ui.handlers

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.core.view.*
import com.android.billingclient.api.*
import com.example.smartswitchaws.view.activities.CommonSaleActivity

class CommonSaleCallbacks(val activity: CommonSaleActivity) : AcknowledgePurchaseResponseListener, PurchasesResponseListener, OnApplyWindowInsetsListener,
    PurchasesUpdatedListener, SkuDetailsResponseListener, ProductDetailsResponseListener{
    override fun onPurchasesUpdated(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>?
    ) {
        // Every purchase in a successful update is acknowledged, with no check of its state or
        // isAcknowledged flag; a null list is skipped.
        if (billingResult.responseCode == 0 && purchases != null) {
            Log.e("TESTTAG", "onCreate1: "+purchases )
            for (purchase in purchases) {
                activity.acknowledgePurchase(purchase)
                Log.e("TESTTAG", "onCreate2: "+purchase.originalJson )
            }
        }
    }

    override fun onProductDetailsResponse(
        billingResult: BillingResult,
        skuDetailsList: MutableList<ProductDetails>
    ) {
        for (skuDetails in skuDetailsList) {
            activity.skuList?.add(skuDetails as ProductDetails)
        }
        // showPrices is posted to the UI thread so it can touch views whatever thread delivers
        // this callback; it still runs when skuList is null and nothing was added.
        activity.runOnUiThread { activity.showPrices() }
    }

    override fun onAcknowledgePurchaseResponse(billingResult: BillingResult) {
        if (billingResult.responseCode == 0) {
            val sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            // apply() updates the in-memory preferences at once and writes to disk in the
            // background.
            editor.putBoolean("is_premium", true)
            editor.apply()
        }
    }

    override fun onQueryPurchasesResponse(
        billingResult: BillingResult,
        purchases: MutableList<Purchase>
    ) {
        if (billingResult.responseCode == 0) {
            Log.e("TESTTAG", "onResume::: "+purchases )
            for (purchase in purchases) {
                // Only purchases in state 1 that are not yet acknowledged are passed on, so
                // querying again does not acknowledge the same purchase twice.
                if (purchase.purchaseState == 1) {
                    if (!purchase.isAcknowledged) {
                        activity.acknowledgePurchase(purchase)
                    }
                }
            }
        }
    }

    override fun onSkuDetailsResponse(
        billingResult: BillingResult,
        purchases: MutableList<SkuDetails>?
    ) {

        if (billingResult.responseCode == 0) {
            Log.e("TESTTAG", "CALLED SIZE "+purchases )
            return
        }else {

            Toast.makeText(
                activity.applicationContext,
                " Error ${billingResult.debugMessage}",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun onApplyWindowInsets(
        rootLayout: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat = insets.apply {
        // Pads the root by the system bar sizes and returns the same insets unconsumed, so child
        // views still receive them.
        val bars = getInsets(WindowInsetsCompat.Type.systemBars())
        rootLayout.setPadding(bars.left, bars.top, bars.right, bars.bottom)

        val window = activity.window
        val viewController = WindowInsetsControllerCompat(window, rootLayout)
        val sdkInt = Build.VERSION.SDK_INT
        viewController.isAppearanceLightStatusBars = true
    }

}
