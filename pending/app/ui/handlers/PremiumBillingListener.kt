package app.ui.handlers

import android.util.Log
import android.view.View
import android.widget.Toast
import android.os.Build
import android.content.Context
import com.android.billingclient.api.Purchase
import com.example.smartswitchaws.view.activities.PremiumScreenNew
import app.core.NavigationHelper
import app.core.InsetsControllerApi30
import app.core.InsetsControllerApi35
import app.core.InsetsControllerLegacy
import app.core.WindowInsetsWrapper
import app.billing.AcknowledgeListener
import app.billing.ProductDetailsLoadedListener
import app.billing.ProductDetailsResultListener
import app.billing.PurchasesUpdateCallback
import app.billing.QueryPurchasesListener
import app.core.OnApplyInsetsListener

class PremiumBillingListener(val premiumScreen: PremiumScreenNew) : OnApplyInsetsListener,
    PurchasesUpdateCallback, ProductDetailsLoadedListener, AcknowledgeListener, QueryPurchasesListener,
    ProductDetailsResultListener {


    override fun onPurchasesUpdated(billingResult : F1.j, purchases: MutableList<Purchase>?) {

        if (billingResult.a == 0 && purchases != null) {

            Log.e("TESTTAG", "onCreate1: "+purchases )
            for (purchase in purchases) {

                if (purchase.purchaseState == 1) {
                    markPremium()
                }
                premiumScreen.handlePurchase(purchase)
                Log.e("TESTTAG", "onCreate2: "+purchase.getProducts() )
            }
        }
    }
    override fun onProductDetailsLoaded(billingResult: F1.j, productDetails: ArrayList<F1.p_2>) {

        for (item in productDetails){
            premiumScreen.purchaseDetails?.add(item)
        }
    }




    override fun onBillingSetupFinished(billingResult: F1.j) {


    }

    // Mark the user as premium once a completed purchase is reported by billing
    private fun markPremium() {
        val editor = premiumScreen.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
        editor.putBoolean("is_premium", true)
        editor.apply()
    }



     override fun onQueryPurchasesResponse(billingResult: F1.j, list: MutableList<Purchase>) {



         if (billingResult.a == 0) {

             Log.e("TESTTAG", "onResume::: "+list )

             for (purchase in list){
                 if (purchase.purchaseState == 1) {
                     markPremium()
                 }
                 if (purchase.purchaseState == 1 && !purchase.isAcknowledged) {
                     premiumScreen.handlePurchase(purchase)
                 }
             }

         }
     }

    override fun onProductDetailsResult(billingResult: F1.j, list: ArrayList<F1.p_2>) {
        if (billingResult.a == 0) {

            Log.e("TESTTAG", "CALLED SIZE "+list )

        } else {
            Toast.makeText(premiumScreen.applicationContext," Error "+billingResult.b, Toast.LENGTH_SHORT).show()
        }
    }

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsWrapper): WindowInsetsWrapper {
        // Pad the view by the insets of type mask 519
        val systemWindow = insets.impl.getInsets(519)
        v.setPadding(systemWindow.left, systemWindow.top, systemWindow.right, systemWindow.bottom)
        val window = premiumScreen.window

        val callback = NavigationHelper(v)
        when{
            Build.VERSION.SDK_INT >= 35  -> {
                InsetsControllerApi35(window,callback)
            }
            Build.VERSION.SDK_INT >= 30  -> {
                InsetsControllerApi30(window,callback)

            }
            else -> InsetsControllerLegacy(window,callback)
        }.setLightAppearance(true)




        return insets
    }
}
