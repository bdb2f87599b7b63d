/*
 * Lets one object act as several listener types, with the constructor's kind choosing the role and
 * deciding what the untyped target must be. For window insets, it pads the view by the system
 * insets. It then marks the bars light on the window of the activity class that kind selects. The
 * billing callbacks do two things. Product details cache the formatted monthly and yearly prices
 * in SubscriptionBilling and pass the list to a PurchaseListener. A purchase query records
 * subscription state in PermissionUtils and in the App's shared preferences. Every role casts
 * target, so kind and target must match or a ClassCastException is thrown.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsControllerCompat
import app.billing.PurchaseListener
import billing.SubscriptionBilling
import app.transfer.ui.PermissionUtils
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.ProductDetailsResponseListener
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.ExploreDeviceActivity
import com.example.smartswitchaws.view.activities.GalleryActivity
import com.example.smartswitchaws.view.activities.HelpActivity
import com.example.smartswitchaws.view.activities.HistoryScreen
import com.example.smartswitchaws.view.activities.JoinHotspotActivity
import com.example.smartswitchaws.view.activities.LocalTransferActivity
import com.example.smartswitchaws.view.activities.LocalTransferHelpActivity
import com.example.smartswitchaws.view.activities.LocalizationScreen
import com.example.smartswitchaws.view.activities.MainActivityTest
import com.example.smartswitchaws.view.activities.MakeHotSpotActivity
import com.example.smartswitchaws.view.activities.OnboardingActivity
import com.example.smartswitchaws.view.activities.PhoneCloneSendReceive
import com.example.smartswitchaws.view.activities.RewardActivity
import com.example.smartswitchaws.view.activities.SendActivity
import com.example.smartswitchaws.view.activities.SendDataActivity
import com.example.smartswitchaws.view.activities.SettingActivity
import com.example.smartswitchaws.view.activities.ShowLocalReceivedFileActivity
import com.example.smartswitchaws.view.activities.ShowQRCodeActivity
import com.example.smartswitchaws.view.activities.ShowReceivedFilesActivity
import com.example.smartswitchaws.view.activities.ZipActivity
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity
import com.example.smartswitchaws.view.activities.locales.LanguageActivity
import com.google.android.gms.tasks.OnSuccessListener

// Shared callback object; kind selects which screen or handler the insets and success callbacks serve.
class CallbackAdapter(
    val target: Any?,
    val kind: Int
) : OnApplyWindowInsetsListener,
    OnSuccessListener<Any?>,
    ProductDetailsResponseListener,
    PurchasesResponseListener {

    /**
     * Encodes a session event to JSON with SessionEventEncoder and returns that text as UTF-8
     * bytes. It reads neither target nor kind, so an instance of any kind gives the same result.
     */
    fun apply(sessionEvent: session.SessionEvent): ByteArray {
        val jsonEncode = session.SessionEventEncoder.encode(sessionEvent)
        // This debug log under the FirebaseSessions tag is the only side effect before the bytes
        // are returned.
        Log.d("FirebaseSessions", "Session Event Type: ${sessionEvent.a.name}")
        return jsonEncode.toByteArray(Charsets.UTF_8)
    }

    /**
     * Handles a product details query from Google Play Billing. Only ids "monthly" and "yearly"
     * update a cached price. Products with other ids change nothing here but are still passed to
     * the listener. billingResult is never read, so the outcome depends only on the list.
     */
    override fun onProductDetailsResponse(billingResult: BillingResult, response: MutableList<ProductDetails>) {
        // With an empty list, no price changes and the listener is not called at all.
        if (!response.isEmpty()) {
            for (productDetails in response) {
                val productId = productDetails.productId
                // The test is inverted: "monthly" takes the else branch below, and only a
                // non-monthly id is then checked against "yearly".
                if (productId != "monthly") {
                    if (productId == "yearly") {
                        // The price always comes from the first pricing phase of the first offer.
                        val list = productDetails.subscriptionOfferDetails!!
                        // For example, offers [o1, o2] where o1 has phases [p1 "4.99", p2] set
                        // yearlyPrice to p1's formatted text "4.99", ignoring o2 and p2.
                        SubscriptionBilling.yearlyPrice =
                            list.get(0).pricingPhases.pricingPhaseList.get(0).formattedPrice
                    }
                } else {
                    // The monthly branch reads the price the same way as the yearly one, from
                    // offer 0 and phase 0.
                    val list = productDetails.subscriptionOfferDetails!!
                    // This is a formatted display string, not a number, so it can be shown as is
                    // but not compared or added.
                    SubscriptionBilling.monthlyPrice =
                        list.get(0).pricingPhases.pricingPhaseList.get(0).formattedPrice
                }
            }
            // Casts to a nullable PurchaseListener, so a null target skips the notification. A
            // non-null target of any other type throws.
            val activity =
                target as PurchaseListener?
            activity?.onProductsLoaded(response)
        }
    }

    /**
     * Handles the query for existing purchases. A purchase counts only if it is both PURCHASED and
     * acknowledged, so pending or unacknowledged purchases are ignored. billingResult is not
     * checked.
     */
    override fun onQueryPurchasesResponse(billingResult: BillingResult, purchases: MutableList<Purchase>) {
        val tag = SubscriptionBilling.TAG
        // The filter keeps the original order, so "first completed purchase" below means the first
        // one in the list the billing client returned.
        val completed = purchases.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED && it.isAcknowledged }
        // Going on requires at least one completed purchase whose product list is not empty.
        if (!completed.isEmpty() && !completed.get(0).products.isEmpty()) {
            // The first product id must have nonzero length before any subscription state is
            // written.
            if (completed.get(0).products.get(0).length > 0) {
                // Only the first completed purchase supplies the token, even when several match.
                PermissionUtils.token = completed.get(0).purchaseToken
                // postValue hands the value to the main thread, so this works whatever thread the
                // billing client calls back on.
                PermissionUtils.isSubscribed.postValue(true)
                val sharedPrefs =
                    (target as App).getSharedPreferences("my_prefs", 0)
                // The editor batches the single premium flag so that one apply call stores it.
                val editor = sharedPrefs.edit()
                editor.putBoolean("is_premium", true)
                // apply writes to disk asynchronously, while the in-memory preferences update
                // right away.
                editor.apply()
                // Walks every product of every completed purchase, and each match overwrites the
                // plan. For example, products ["monthly", "yearly"] leave subscriptionPlan at 1.
                val iterator = completed.iterator()
                while (iterator.hasNext()) {
                    for (subscriptionId in iterator.next().products) {
                        Log.e(tag, "handlePurchases: $subscriptionId")
                        if (subscriptionId == "monthly") {
                            PermissionUtils.subscriptionPlan = 0
                        } else if (subscriptionId == "yearly") {
                            PermissionUtils.subscriptionPlan = 1
                        } else {
                            // An unrecognised id leaves subscriptionPlan unchanged and only logs.
                            Log.e(tag, "User subscribed to an unknown plan")
                        }
                    }
                }
                Log.e(tag, "onQueryPurchasesResponse: subscribed")
                // Returning here skips the not-subscribed log below.
                return
            }
            // This line is reached only when the first product id has length zero. With no
            // completed purchases nothing is logged, and nothing set earlier is cleared.
            Log.e(tag, "onQueryPurchasesResponse - not subscribed : ")
        }
    }

    /**
     * Every branch pads the view by the insets for type mask 519 and returns the same insets
     * unconsumed, so child views still receive them. Branches differ only in which activity class
     * target is cast to in order to reach its window. Any kind not listed below falls through to
     * else and needs a LanguageActivity.
     */
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat = when (kind) {
            0 -> {
                // ExploreDeviceActivity
                val it = insets.getInsets(519)
                // The four inset sides become the view's padding. For example, insets (0, 63, 0,
                // 42) give padding left 0, top 63, right 0, bottom 42.
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                // setPadding replaces the earlier padding instead of adding to it, so repeated
                // inset dispatches do not stack.
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                // A new controller is built on every dispatch. It holds no state between calls.
                val config = WindowInsetsControllerCompat(
                    (target as ExploreDeviceActivity)
                        .getWindow(), view
                )
                // A light status bar makes the system draw dark status icons, which suit a light
                // background behind the padded top.
                config.isAppearanceLightStatusBars = true
                insets
            }

            // Same steps as kind 0, except that target must be a GalleryActivity.
            1 -> {
                // GalleryActivity
                val it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as GalleryActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            2 -> {
                // HelpActivity
                val it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as HelpActivity).getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // The steps are unchanged here: pad by the mask 519 insets, set the light status bar,
            // return the insets.
            3 -> {
                // HistoryScreen
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as HistoryScreen).getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // Here it is declared with var, but it is never reassigned, so this branch acts the
            // same as those using val.
            4 -> {
                // JoinHotspotActivity
                var it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as JoinHotspotActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            5 -> {
                // LocalTransferActivity
                var it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as LocalTransferActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            6 -> {
                // LocalTransferHelpActivity
                var it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as LocalTransferHelpActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            7 -> {
                // LocalizationScreen
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as LocalizationScreen)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // As in the other branches, a target that is not this activity class throws before any
            // bar appearance changes, although the padding has already been applied.
            8 -> {
                // MainActivityTest
                var it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as MainActivityTest)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            9 -> {
                // MakeHotSpotActivity
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as MakeHotSpotActivity).getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            10 -> {
                // OnboardingActivity
                val it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as OnboardingActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // Kind 12 follows kind 10 in this when, so kind 11 is not matched here and goes to the
            // else branch.
            12 -> {
                // PhoneCloneSendReceive
                val it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as PhoneCloneSendReceive)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // The cast runs inside the controller constructor call, so a mismatched target throws
            // after setPadding has already taken effect.
            13 -> {
                // RewardActivity
                val it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as RewardActivity).getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            14 -> {
                // SendActivity
                val it = insets.getInsets(519)
                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as SendActivity).getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // This is the same pattern: padding first, then the window controller for the activity
            // this kind names.
            15 -> {
                // SendDataActivity
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as SendDataActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            16 -> {
                // SettingActivity
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as SettingActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // These steps repeat unchanged; only the cast type tells this branch apart from its
            // neighbours.
            17 -> {
                // ShowLocalReceivedFileActivity
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as ShowLocalReceivedFileActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            18 -> {
                // ShowQRCodeActivity
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as ShowQRCodeActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            19 -> {
                // ShowReceivedFilesActivity
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as ShowReceivedFilesActivity)
                        .getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // This is the last single-flag branch. Kind 28 below is the only one that also changes
            // the navigation bar.
            20 -> {
                // ZipActivity
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                val config = WindowInsetsControllerCompat(
                    (target as ZipActivity).getWindow(), view
                )
                config.isAppearanceLightStatusBars = true
                insets
            }

            // Apart from the status bar, this branch also sets a light navigation bar.
            28 -> {
                // SubscriptionPlansActivity: light status bar and light navigation bar
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                // The local name is the same as the class name but holds the cast activity
                // instance, so both blocks below use one cast.
                val SubscriptionPlansActivity = (target as SubscriptionPlansActivity)
                 run {
                    // Each run block builds its own controller on the same window and view. Both
                    // flags therefore end up on one window.
                    val config = WindowInsetsControllerCompat(SubscriptionPlansActivity.getWindow(), view)
                    config.isAppearanceLightStatusBars = true
                }

                run {
                    val config = WindowInsetsControllerCompat(SubscriptionPlansActivity.getWindow(), view)
                    // A light navigation bar makes the system draw dark navigation icons.
                    config.isAppearanceLightNavigationBars = true
                }
                // The insets go back unconsumed, like in the other branches.
                insets
            }

            else -> {
                // LanguageActivity
                val it = insets.getInsets(519)

                var paddingLeft = it.left
                var paddingTop = it.top
                var paddingRight = it.right
                var paddingBottom = it.bottom
                view.setPadding(paddingLeft, paddingTop, paddingRight, paddingBottom)
                // Any kind without its own branch reaches here, so target must then be a
                // LanguageActivity.
                val config =
                    WindowInsetsControllerCompat((target as LanguageActivity).getWindow(), view)
                config.isAppearanceLightStatusBars = true
                // The same insets object is returned without change.
                insets
            }
        }

    /**
     * Passes a successful Tasks result to target. Kind 11 needs an OnboardingCallback, and every
     * other kind needs a one-argument function. A null result is passed through as is.
     */
    override fun onSuccess(result: Any?) {
        when (kind) {
            // This check is separate from the kinds in onApplyWindowInsets, so kind 11 is read
            // differently by the two callbacks.
            11 -> {
                // OnboardingActivity result handler
                (target as OnboardingCallback).invoke(result)
            }
            else -> {
                // HiddenActivity result handlers
                (target as (Any?) -> Unit).invoke(result)
            }
        }
    }
}
