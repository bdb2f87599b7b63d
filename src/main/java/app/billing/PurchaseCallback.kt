/*
 * Handles Google Play Billing callbacks and several unrelated UI and task callbacks from one
 * class, using the constructor's kind to pick the behaviour wherever it differs. Purchase updates
 * and purchase queries read the shared BillingState (context, event logger, client, SKU list,
 * listener) and write the "is_premium" flag in the "my_prefs" shared preferences.
 * onSkuDetailsResponse stores the sorted SKU list that onPurchasesUpdated later checks, so whether
 * that query has answered changes how a purchase is acknowledged. The failure, window-inset, tab
 * and activity-result callbacks only log, pad a view, label tabs or do nothing.
 */
package app.billing

import app.util.DuplicatesNotifier
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.SkuDetailsResponseListener
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import ads.SubscriptionRewardListener
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import android.view.View
import app.dispatch.InstallerCallbacks
import app.transfer.ui.PermissionUtils
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.SkuDetails
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.Task
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * kind is fixed at construction and picks the branch in every callback that switches on it;
 * onPurchasesUpdated, onSkuDetailsResponse and onComplete ignore it.
 */
class PurchaseCallback(val kind: Int) : PurchasesUpdatedListener,
    PurchasesResponseListener, SkuDetailsResponseListener, OnFailureListener, OnApplyWindowInsetsListener,
    OnCompleteListener<Any>, TabLayoutMediator.TabConfigurationStrategy, ActivityResultCallback<ActivityResult> {

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        val responseCode = billingResult.responseCode
        // Response code 0 is OK in Play Billing. A 0 with a null purchase list matches none of the
        // later codes, so it reaches the final branch and reports onPurchaseFailed.
        if (responseCode == 0 && purchases != null)
        {
            Log.d("GPlayBuySubscription", "purchasing:$purchases")
            for (purchase in purchases)
            {
                // purchaseState 1 is PURCHASED. While skuDetailsList is null, every purchased item
                // is acknowledged through InstallerCallbacks, even one already acknowledged.
                if (BillingState.skuDetailsList == null && purchase.purchaseState == 1) {
                    InstallerCallbacks.acknowledgePurchase(purchase.purchaseToken)
                } else if (BillingState.skuDetailsList != null && BillingState.skuDetailsList!!.isNotEmpty() && purchase.purchaseState == 1 && BillingState.skuDetailsList!![0].type == "subs" && !purchase.isAcknowledged) {
                    InstallerCallbacks.acknowledgePurchase(purchase.purchaseToken)
                } else
                {
                     // Reached for pending purchases, already acknowledged ones, or when the first
                     // SKU is not a subscription.
                     Log.e("GPlayBuySubscription", "acknowledgePurchase: ${BillingState.skuDetailsList?.firstOrNull()?.type}")
                    if (purchase.isAcknowledged) {
                        BillingState.eventLogger!!.setFlag("is_remove_ad_subscribed", true)
                    }
                    // BillingState.context must already be set here, otherwise the !! throws.
                    val sharedPref: SharedPreferences = BillingState.context!!.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    val editor = sharedPref.edit()
                    // is_premium is only ever set true on this path; an unacknowledged purchase
                    // leaves the stored value unchanged and apply writes nothing new.
                    if (purchase.isAcknowledged) editor.putBoolean("is_premium", true)
                    editor.apply()
                }
            }
        }
        else if (responseCode == 1)
        {
            // Code 1 is USER_CANCELED.
            DuplicatesNotifier.logCount(responseCode, "Cancel:", "GPlayBuySubscription")
            val callback = BillingState.purchaseCallback
            // The stored callback must implement PurchaseListener, or the cast throws
            // ClassCastException.
            if (callback != null) {
                (callback as PurchaseListener).onPurchaseFailed()
            }
        }
        else if (responseCode == 7)
        {
            // Code 7 is ITEM_ALREADY_OWNED, treated as an active subscription for the event flag.
            DuplicatesNotifier.logCount(responseCode, "ITEM_ALREADY_OWNED:", "GPlayBuySubscription")
            BillingState.eventLogger!!.setFlag("is_remove_ad_subscribed", true)
            val callback = BillingState.purchaseCallback
            if (callback != null) {
                (callback as PurchaseListener).onItemAlreadyOwned()
            }
        }
        else if (responseCode == 8)
        {
            // Code 8 is ITEM_NOT_OWNED, which clears both the event flag and is_premium.
            DuplicatesNotifier.logCount(responseCode, "Error:", "GPlayBuySubscription")
            BillingState.eventLogger!!.setFlag("is_remove_ad_subscribed", false)
            // The safe call skips the preference write when no context is set, unlike the !! used
            // on the OK path.
            val sharedPref: SharedPreferences? = BillingState.context?.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
            if (sharedPref != null) {
                val editor = sharedPref.edit()
                editor.putBoolean("is_premium", false)
                editor.apply()
            }
        }
        else
        {
            // All other response codes, including OK with a null list, report a failure to the
            // listener.
            DuplicatesNotifier.logCount(responseCode, "Error:", "GPlayBuySubscription")
            val callback = BillingState.purchaseCallback
            if (callback != null) {
                (callback as PurchaseListener).onPurchaseFailed()
            }
        }
    }

    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        // Kind 2 re-checks subscription state; any other kind only captures a purchase token.
        when (kind) {
            2 -> {
                Log.e("GPlayBuySubscription", "checkPurchaseState: $purchases")
                // billingResult is not read, so any empty list, whatever the response, clears
                // is_premium.
                if (purchases.isEmpty()) {
                    val sharedPref: SharedPreferences = BillingState.context!!.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                    val editor = sharedPref.edit()
                    editor.putBoolean("is_premium", false)
                    editor.apply()
                }
                for (purchase in purchases) {
                    if (purchase.purchaseState == 1) {
                        // Unacknowledged purchases are acknowledged on the shared client; if
                        // billingClient is null the safe call skips it silently.
                        if (!purchase.isAcknowledged) {
                            val token: String = purchase.purchaseToken
                            Log.e("GPlayBuySubscription", "acknowledgment")
                            val params = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(token).build()
                            BillingState.billingClient?.acknowledgePurchase(params, SubscriptionRewardListener(token))
                        } else {
                            // Already acknowledged purchases go to markSubscribed instead of being
                            // acknowledged again.
                            InstallerCallbacks.markSubscribed(purchase.purchaseToken)
                        }
                    }
                }
            }
            else -> {
                if (purchases.size > 0) {
                    // Only the first purchase's token is kept; an empty list leaves the previous
                    // token in place.
                    PermissionUtils.purchaseToken = purchases[0].purchaseToken
                }
            }
        }
    }

    override fun onSkuDetailsResponse(billingResult: BillingResult, list: MutableList<SkuDetails>?) {
        // SKUs missing from the order list get index -1 and sort first; e.g.
        // ["06_month","01_year","x"] becomes ["x","01_year","06_month"]. A null list stores null,
        // which sends purchases in onPurchasesUpdated to the first acknowledge branch.
        BillingState.skuDetailsList = list?.sortedBy { listOf("01_month", "01_year", "06_month").indexOf(it.sku) } // as the premium screen reads it
    }

    override fun onComplete(task: Task<Any>) {
        // Only logs the task's outcome; nothing else depends on it.
        if (task.isSuccessful) {
            Log.e("TESTTAG", "launchReview if task: " + task.toString())
        } else {
            Log.e("TESTTAG", "launchReview else task: " + task.toString())
        }
    }

    override fun onFailure(exception: Exception) {
        // Kinds 3 to 9 pick the message for a failed operation; any other kind falls to the
        // dynamic-link message, which uses the localized exception text.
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
                // This kind logs without the exception's message.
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

    override fun onApplyWindowInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        // Every kind does the same thing: pad v by the system-bar insets so its content clears the
        // status and navigation bars.
        when (kind) {
            16 -> {
                // Inset type mask for the system bars.
                val sysWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    sysWindow.left,
                    sysWindow.top,
                    sysWindow.right,
                    sysWindow.bottom
                )
                // Returning the insets unchanged leaves them unconsumed, so child views still
                // receive them.
                return insets
            }
            23 -> {
                val sysWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    sysWindow.left,
                    sysWindow.top,
                    sysWindow.right,
                    sysWindow.bottom
                )
                return insets
            }
            25 -> {
                val sysWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    sysWindow.left,
                    sysWindow.top,
                    sysWindow.right,
                    sysWindow.bottom
                )
                return insets
            }
            26 -> {
                val sysWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    sysWindow.left,
                    sysWindow.top,
                    sysWindow.right,
                    sysWindow.bottom
                )
                return insets
            }
            27 -> {
                val sysWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    sysWindow.left,
                    sysWindow.top,
                    sysWindow.right,
                    sysWindow.bottom
                )
                return insets
            }
            else -> {
                val sysWindow = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                v.setPadding(
                    sysWindow.left,
                    sysWindow.top,
                    sysWindow.right,
                    sysWindow.bottom
                )
                return insets
            }
        }
    }

    override fun onActivityResult(result: ActivityResult) {
        // Both branches ignore the result, so any registered launcher only fires the activity.
        when (kind) {
            22 -> {
                // The result is not used.
            }
            else -> {
                // The result is not used.
            }
        }
    }

    override fun onConfigureTab(s: TabLayout.Tab, which: Int) {
        // Kind 20 labels tabs upload/download; kind 19 and every other kind use sender/receiver,
        // all lower-cased.
        when (kind) {
            19 -> {
                when (which) {
                    0 -> { // Sender
                        s.setText("Sender".lowercase())
                    }
                    1 -> { // Receiver
                        s.setText("Receiver".lowercase())
                    }
                    else -> {
                        // Positions other than 0 and 1 get null text, leaving those tabs without a
                        // label.
                        s.setText(null as String?)
                    }
                }
            }
            20 -> {
                when (which) {
                    0 -> { // Upload
                        s.setText("Upload".lowercase())
                    }
                    1 -> { // Download
                        s.setText("Download".lowercase())
                    }
                    else -> {
                        s.setText(null as String?)
                    }
                }
            }
            else -> {
                when (which) {
                    0 -> { // Sender
                        s.setText("Sender".lowercase())
                    }
                    1 -> { // Receiver
                        s.setText("Receiver".lowercase())
                    }
                    else -> {
                        s.setText(null as String?)
                    }
                }
            }
        }
    }
}
