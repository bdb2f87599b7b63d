/*
 * Handles two callbacks tied to one purchase token. When a purchase is acknowledged, response code
 * 0 marks the token as subscribed through InstallerCallbacks. Any other code casts
 * BillingState.activity to PurchaseListener and, if it is non-null, reports that the subscription
 * failed. When the user earns a reward, the amount and type are logged and an AdFullScreenCallback
 * in mode 2, carrying the token, is attached to the current rewarded ad.
 */
package ads

import android.util.Log
import app.billing.PurchaseListener
import app.billing.BillingState
import com.android.billingclient.api.AcknowledgePurchaseResponseListener
import com.android.billingclient.api.BillingResult
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.rewarded.RewardItem
import app.ads.AdFullScreenCallback
import app.dispatch.InstallerCallbacks

class SubscriptionRewardListener(private val purchaseToken: String) : OnUserEarnedRewardListener,
    AcknowledgePurchaseResponseListener {

    override fun onAcknowledgePurchaseResponse(result: BillingResult) {
        if (result.responseCode == 0) {
            Log.e("GPlayBuySubscription", "subscription Done")
            InstallerCallbacks.markSubscribed(purchaseToken)
        } else {
            Log.d("GPlayBuySubscription", "Failed to acknowledge $result")
            (BillingState.activity as PurchaseListener?)?.onSubscriptionFailed()
        }
    }

    override fun onUserEarnedReward(rewardItem: RewardItem) {
        val rewardAmount = rewardItem.amount
        val rewardType = rewardItem.type
        Log.d("ADS_MANAGER", "User earned the reward rewardAmount:$rewardAmount and rewardType:$rewardType")
        // The callback is attached only after the reward is earned, so an ad dismissed before that
        // point keeps whatever callback it had.
        RewardedAdManager.rewardedAd?.setFullScreenContentCallback(
            AdFullScreenCallback(
                purchaseToken,
                2
            )
        )
    }
}
