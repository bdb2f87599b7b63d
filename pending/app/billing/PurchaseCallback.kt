package app.billing

import C.DuplicatesNotifier
import F1.j
import F1.r_2
import F1.s_2
import F1.y_2
import S.t_2
import S.w0_2
import ads.SubscriptionRewardListener
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import app.purchase.PurchaseManager
import app.transfer.ui.PermissionUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import com.mbridge.msdk.click.p_2
import f.b_2
import j4.h_2
import j4.l_2

class PurchaseCallback(val kind: Int) : s_2,
    r_2, y_2, OnFailureListener, t_2,
    OnCompleteListener<Any>, l_2, b_2<f.a_2> {

    override fun a(billingResult: j, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.a
        if (responseCode == 0 && purchases != null)
        {
            Log.d("GPlayBuySubscription", "purchasing:$purchases")
            for (purchase in purchases)
            {
                if (BillingState.skuDetailsList == null && purchase != null) {
                    PurchaseManager.processPurchaseToken(purchase.c())
                } else if (BillingState.skuDetailsList != null && BillingState.skuDetailsList!!.isNotEmpty() && purchase.b() == 1 && BillingState.skuDetailsList!![0].b.optString("type") == "subs" && !purchase.d()) {
                    PurchaseManager.processPurchaseToken(purchase.c())
                } else
                {
                     Log.e("GPlayBuySubscription", "acknowledgePurchase: ${BillingState.skuDetailsList!![0].b.optString("type")}")
                    if (purchase.d()) {
                        BillingState.eventLogger!!.setFlag("is_remove_ad_subscribed", true)
                    }
                    val sharedPref: SharedPreferences = BillingState.context!!.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    val editor = sharedPref.edit()
                    editor.putBoolean("is_premium", true)
                    editor.apply()
                }
            }
        }
        else if (responseCode == 1)
        {
            p_2.C(responseCode, "Cancel:", "GPlayBuySubscription")
            val callback = BillingState.purchaseCallback
            if (callback != null) {
                (callback as PurchaseListener).onPurchaseFailed()
            }
        }
        else if (responseCode == 7)
        {
            p_2.C(responseCode, "ITEM_ALREADY_OWNED:", "GPlayBuySubscription")
            BillingState.eventLogger!!.setFlag("is_remove_ad_subscribed", true)
            val callback = BillingState.purchaseCallback
            if (callback != null) {
                (callback as PurchaseListener).onItemAlreadyOwned()
            }
        }
        else if (responseCode == 8)
        {
            p_2.C(responseCode, "Error:", "GPlayBuySubscription")
            BillingState.eventLogger!!.setFlag("is_remove_ad_subscribed", false)
            val sharedPref: SharedPreferences? = BillingState.context?.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            if (sharedPref != null) {
                val editor = sharedPref.edit()
                editor.putBoolean("is_premium", false)
                editor.apply()
            }
        }
        else
        {
            p_2.C(responseCode, "Error:", "GPlayBuySubscription")
            val callback = BillingState.purchaseCallback
            if (callback != null) {
                (callback as PurchaseListener).onPurchaseFailed()
            }
        }
    }

    override fun d(billingResult: j, purchases: MutableList<Purchase>) {
        when (kind) {
            2 -> {
                Log.e("GPlayBuySubscription", "checkPurchaseState: $purchases")
                if (purchases.isEmpty()) {
                    val sharedPref: SharedPreferences = BillingState.context!!.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    val editor = sharedPref.edit()
                    editor.putBoolean("is_premium", false)
                    editor.apply()
                }
                for (purchase in purchases) {
                    if (purchase.b() == 1) {
                        if (!purchase.d()) {
                            val token: String = purchase.c()
                            Log.e("GPlayBuySubscription", "acknowledgment")
                            val params = F1.a_2()
                            params.b = token
                            BillingState.billingClient?.a(params, SubscriptionRewardListener(token))
                        } else {
                            PurchaseManager.processAcknowledgedToken(purchase.c())
                        }
                    }
                }
            }
            else -> {
                if (purchases.size > 0) {
                    PermissionUtils.purchaseToken = purchases[0].c()
                }
            }
        }
    }

    override fun e(billingResult: j, list: ArrayList<SkuDetails>?) {
        BillingState.skuDetailsList = list
    }

    override fun onComplete(task: Task<Any>) {
        if (task.isSuccessful) {
            Log.e("TESTTAG", "launchReview if task: " + task.toString())
        } else {
            Log.e("TESTTAG", "launchReview else task: " + task.toString())
        }
    }

    override fun onFailure(exception: Exception) {
        when (kind) {
            3 -> {
                DuplicatesNotifier.logFailure("Failed to update rewards: ", exception.message, "RealtimeDB")
            }
            4 -> {
                DuplicatesNotifier.logFailure("Failed to create new user entry: ", exception.message, "RealtimeDB")
            }
            5 -> {
                DuplicatesNotifier.logFailure("Failed to update rewards: ", exception.message, "RealtimeDB")
            }
            6 -> {
                DuplicatesNotifier.logFailure("Failed to create new user entry: ", exception.message, "RealtimeDB")
            }
            7 -> {
                DuplicatesNotifier.logFailure("Failed to retrieve data: ", exception.message, "RealtimeDB")
            }
            8 -> {
                Log.e("RealtimeDB", "Failed to create link")
            }
            9 -> {
                DuplicatesNotifier.logFailure("Failed to retrieve user data: ", exception.message, "RealtimeDB")
            }
            else -> {
                DuplicatesNotifier.logFailure("onb Failed to get dynamic link: ", exception.localizedMessage, "RealtimeDB")
            }
        }
    }

    override fun g(v: View, insets: w0_2): w0_2 {
        when (kind) {
            16 -> {
                // Inset type mask for the system bars.
                val sysWindow = insets.a.f(519)
                v.setPadding(
                    sysWindow.a,
                    sysWindow.b,
                    sysWindow.c,
                    sysWindow.d
                )
                return insets
            }
            23 -> {
                val sysWindow = insets.a.f(519)
                v.setPadding(
                    sysWindow.a,
                    sysWindow.b,
                    sysWindow.c,
                    sysWindow.d
                )
                return insets
            }
            25 -> {
                val sysWindow = insets.a.f(519)
                v.setPadding(
                    sysWindow.a,
                    sysWindow.b,
                    sysWindow.c,
                    sysWindow.d
                )
                return insets
            }
            26 -> {
                val sysWindow = insets.a.f(519)
                v.setPadding(
                    sysWindow.a,
                    sysWindow.b,
                    sysWindow.c,
                    sysWindow.d
                )
                return insets
            }
            27 -> {
                val sysWindow = insets.a.f(519)
                v.setPadding(
                    sysWindow.a,
                    sysWindow.b,
                    sysWindow.c,
                    sysWindow.d
                )
                return insets
            }
            else -> {
                val sysWindow = insets.a.f(519)
                v.setPadding(
                    sysWindow.a,
                    sysWindow.b,
                    sysWindow.c,
                    sysWindow.d
                )
                return insets
            }
        }
    }

    override fun b(result: f.a_2) {
        when (kind) {
            22 -> {
                // The result is not used.
            }
            else -> {
                // The result is not used.
            }
        }
    }

    override fun c(s: h_2, which: Int) {
        when (kind) {
            19 -> {
                when (which) {
                    0 -> { // Sender
                        s.b("Sender".lowercase())
                    }
                    1 -> { // Receiver
                        s.b("Receiver".lowercase())
                    }
                    else -> {
                        s.b(null as String?)
                    }
                }
            }
            20 -> {
                when (which) {
                    0 -> { // Upload
                        s.b("Upload".lowercase())
                    }
                    1 -> { // Download
                        s.b("Download".lowercase())
                    }
                    else -> {
                        s.b(null as String?)
                    }
                }
            }
            else -> {
                when (which) {
                    0 -> { // Sender
                        s.b("Sender".lowercase())
                    }
                    1 -> { // Receiver
                        s.b("Receiver".lowercase())
                    }
                    else -> {
                        s.b(null as String?)
                    }
                }
            }
        }
    }
}
