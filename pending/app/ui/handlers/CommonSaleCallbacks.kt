package app.ui.handlers

import android.content.Context
import android.os.Build
import android.util.Log
import android.view.View
import android.widget.Toast
import com.android.billingclient.api.Purchase
import com.example.smartswitchaws.view.activities.CommonSaleActivity

class CommonSaleCallbacks(val activity: CommonSaleActivity) : F1.b_2, F1.r_2, S.t_2,
    F1.s_2, F1.y_2, F1.q_2{
    override fun a(
        billingResult: F1.j,
        purchases: MutableList<Purchase>?
    ) {
        if (billingResult.a == 0 && purchases != null) {
            Log.e("TESTTAG", "onCreate1: "+purchases )
            for (purchase in purchases) {
                activity.acknowledgePurchase(purchase)
                Log.e("TESTTAG", "onCreate2: "+purchase.a() )
            }
        }
    }

    override fun b(
        billingResult: F1.j?,
        skuDetailsList: ArrayList<*>
    ) {
        for (skuDetails in skuDetailsList) {
            activity.skuList?.add(skuDetails as F1.p_2)
        }
    }

    override fun c(billingResult: F1.j) {
        if (billingResult.a == 0) {
            val sharedPreferences = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            val editor = sharedPreferences.edit()
            editor.putBoolean("is_premium", true)
            editor.apply()
        }
    }

    override fun d(
        billingResult: F1.j,
        purchases: MutableList<Purchase>
    ) {
        if (billingResult.a == 0) {
            Log.e("TESTTAG", "onResume::: "+purchases )
            for (purchase in purchases) {
                if (purchase.b() == 1) {
                    if (!purchase.d()) {
                        activity.acknowledgePurchase(purchase)
                    }
                }
            }
        }
    }

    override fun e(
        billingResult: F1.j,
        purchases: ArrayList<*>?
    ) {

        if (billingResult.a == 0) {
            Log.e("TESTTAG", "CALLED SIZE "+purchases )
            return
        }else {

            Toast.makeText(
                activity.applicationContext,
                " Error ${billingResult.b}",
                Toast.LENGTH_SHORT
            ).show()
        }

    }

    override fun g(
        rootLayout: View,
        insets: S.w0_2
    ): S.w0_2 = insets.apply {
        val bars = a.f(519)
        rootLayout.setPadding(bars.a, bars.b, bars.c, bars.d)

        val window = activity.window
        val viewController = x1.c_2(rootLayout)
        val sdkInt = Build.VERSION.SDK_INT
        (if (sdkInt >= 35) S.z0_2(window, viewController) else if (sdkInt >= 30) S.y0_2(window, viewController) else S.x0_2(window, viewController)).J(true)
    }

}
