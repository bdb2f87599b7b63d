/*
 * One listener object for PremiumScreenNew that takes both Play Billing callbacks and window inset
 * events. Purchase updates and purchase queries both mark the user as premium in my_prefs when a
 * purchase's state is 1 (purchased), and they pass purchases on to handlePurchase. Product details
 * are added to the screen's purchaseDetails list in productId order, and then showPrice runs on
 * the UI thread. That order matters because PremiumClickListener picks plans from the list by
 * index.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import android.widget.Toast
import android.os.Build
import android.content.Context
import com.android.billingclient.api.Purchase
import com.example.smartswitchaws.view.activities.PremiumScreenNew
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.WindowInsetsCompat
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.SkuDetails
import com.android.billingclient.api.SkuDetailsResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.PurchasesResponseListener
import androidx.core.view.OnApplyWindowInsetsListener

class PremiumBillingListener(val premiumScreen: PremiumScreenNew) : OnApplyWindowInsetsListener,
    PurchasesUpdatedListener, ProductDetailsResponseListener, BillingClientStateListener, PurchasesResponseListener,
    SkuDetailsResponseListener {


    override fun onPurchasesUpdated(billingResult : BillingResult, purchases: MutableList<Purchase>?) {

        // A response code of 0 is the billing OK code; any other result, or a null list, is
        // ignored without a message.
        if (billingResult.responseCode == 0 && purchases != null) {

            Log.e("TESTTAG", "onCreate1: "+purchases )
            for (purchase in purchases) {

                if (purchase.purchaseState == 1) {
                    markPremium()
                }
                // In this path every reported purchase goes to handlePurchase, including ones that
                // are not yet purchased. The query path below only forwards those that are
                // purchased and unacknowledged.
                premiumScreen.handlePurchase(purchase)
                Log.e("TESTTAG", "onCreate2: "+purchase.getProducts() )
            }
        }
    }
    override fun onProductDetailsResponse(billingResult: BillingResult, productDetails: MutableList<ProductDetails>) {

        for (item in productDetails.sortedBy { it.productId }) { // 01_month, 01_year, 06_month: the order the cards read
            // purchaseDetails is nullable; if it is null, the items are dropped but showPrice
            // still runs.
            premiumScreen.purchaseDetails?.add(item)
        }
        // showPrice is posted with runOnUiThread so that it updates views on the main thread.
        premiumScreen.runOnUiThread { premiumScreen.showPrice() }
    }




    override fun onBillingSetupFinished(billingResult: BillingResult) {


    }

    override fun onBillingServiceDisconnected() {
    }

    // Mark the user as premium once a completed purchase is reported by billing
    private fun markPremium() {
        // The flag is only ever set to true here; nothing in this class clears it.
        val editor = premiumScreen.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
        editor.putBoolean("is_premium", true)
        editor.apply()
    }



     override fun onQueryPurchasesResponse(billingResult: BillingResult, list: MutableList<Purchase>) {



         if (billingResult.responseCode == 0) {

             Log.e("TESTTAG", "onResume::: "+list )

             for (purchase in list){
                 if (purchase.purchaseState == 1) {
                     markPremium()
                 }
                 // Purchases that are already acknowledged only refresh the premium flag and are
                 // not handled again.
                 if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
                     premiumScreen.handlePurchase(purchase)
                 }
             }

         }
     }

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        if (billingResult.responseCode == 0) {

            // On success the list is only logged and not used.
            Log.e("TESTTAG", "CALLED SIZE "+list )

        } else {
            // Any other response code shows a short toast that contains billing's debug message.
            Toast.makeText(premiumScreen.applicationContext," Error "+billingResult.debugMessage, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Pad the view by the system bar insets
        val systemWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        // This padding replaces whatever padding the view had with the system bar insets. The
        // insets are returned without being consumed, so child views still receive them.
        v.setPadding(systemWindow.left, systemWindow.top, systemWindow.right, systemWindow.bottom)
        val window = premiumScreen.window

        // Light status bar appearance makes the status bar icons dark.
        WindowInsetsControllerCompat(window, v).isAppearanceLightStatusBars = true




        return insets
    }
}
