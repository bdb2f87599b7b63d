/*
 * Handles taps on the subscription plans screen, with one listener instance per button chosen by
 * mode. Modes 0 and 1 set the continue button's label and tell the activity which plan is
 * selected. Any other mode, including the default of the two-argument constructor, acts as the
 * continue button. That path combines the activity's selected position and plan list with the
 * active plan and purchase token held in PermissionUtils. It then either forwards the tap to the
 * current-plan button or opens a purchase or upgrade flow through SubscriptionBilling.
 */
package billing

import com.android.billingclient.api.ProductDetails
import com.google.android.material.snackbar.Snackbar
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import android.view.View
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.billings.SubscriptionPlansActivity
import databinding.ActivitySubscriptionPlansBinding
import app.transfer.ui.AnalyticsLogger
import app.transfer.ui.PermissionUtils

class PlanClickListener(
    val binding: ActivitySubscriptionPlansBinding,
    val activity: SubscriptionPlansActivity,
    val mode: Int
) : View.OnClickListener {

    /**
     * Builds the continue-button listener: mode 2 matches neither 0 nor 1, so onClick takes the
     * else branch.
     */
    constructor(activity: SubscriptionPlansActivity, binding: ActivitySubscriptionPlansBinding) : this(binding, activity, 2)

    override fun onClick(v: View) {
        when (mode) {
            // Only an active plan of exactly 0 gets the subscribe label; any other value,
            // including -1, gets the free-trial label. The label is set before selectPlan is
            // called.
            0 -> {
                // Weekly
                if (PermissionUtils.activePlan == 0) {
                    binding.continueButton.setText(activity.getString(R.string.subscribe_now))
                } else {
                    binding.continueButton.setText(activity.getString(R.string.continue_free_trial))
                }
                activity.selectPlan(0)
            }

            // Same as mode 0, but compares the active plan with 1.
            1 -> {
                // Monthly
                if (PermissionUtils.activePlan == 1) {
                    binding.continueButton.setText(activity.getString(R.string.subscribe_now))
                } else {
                    binding.continueButton.setText(activity.getString(R.string.continue_free_trial))
                }
                activity.selectPlan(1)
            }

            else -> {
                // Continue: purchase or upgrade the selected plan

                val connectivityManager = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetworkInfo = connectivityManager.activeNetworkInfo
                // Without a connected network the tap does nothing, with no message to the user.
                if (activeNetworkInfo == null || !activeNetworkInfo.isConnected) {
                } else {
                    Log.e(
                        "TAG",
                        "onCreate: " + PermissionUtils.activePlan + "   selected =  " + activity.selectedPosition + "   monthly = " + activity.monthlyPosition + "  yearly = " + activity.yearlyPosition
                    )
                    // Picking the monthly position while the active plan is 0, or the yearly
                    // position while it is 1, triggers the current-plan button's own click handler
                    // instead of a billing flow.
                    if ((PermissionUtils.activePlan == 0 && activity.selectedPosition == activity.monthlyPosition) || (PermissionUtils.activePlan == 1 && activity.selectedPosition == activity.yearlyPosition)) {
                        binding.currentPlanButton.performClick()
                    } else {
                        val selectedPosition = activity.selectedPosition



                        try {
                            Log.e("TAG", "goPremium: " + activity.plans.size)

                            // Positions are 1-based, so position 1 reads plans[0] and position 3
                            // reads plans[2]. A position outside 1..5 shows the snackbar, and an
                            // empty plan list does nothing.
                            if (activity.selectedPosition in 1..5) {
                                if (!activity.plans.isEmpty()) {
                                    AnalyticsLogger.logEvent(activity, "launchingPurchase")


                                    // A stored token, or any active plan other than -1, takes the
                                    // upgrade path. An empty token there makes launchUpgrade's
                                    // require throw, and the catch below logs it.
                                    if (PermissionUtils.purchaseToken.isNotEmpty() || PermissionUtils.activePlan != -1) {
                                        Log.e("TAG", "upgrading: ")
                                        // The !! throws on a null entry; that, and a position past
                                        // the end of the list, both end in the catch below.
                                        val productDetails = activity.plans[selectedPosition - 1] as ProductDetails?
                                        SubscriptionBilling.launchUpgrade(activity, productDetails!!, PermissionUtils.purchaseToken)

                                    } else {
                                        Log.e("TAG", "purchasing: ")
                                        val productDetails = activity.plans[selectedPosition - 1] as ProductDetails?
                                        SubscriptionBilling.launchPurchase(activity, productDetails!!)
                                    }

                                }
                            } else {
                                // A duration of -1 is Snackbar.LENGTH_SHORT.
                                Snackbar.make(
                                    activity.binding.rootLayout,
                                    "Please select a plan to continue...",
                                    -1
                                ).show()
                            }
                        } catch (e: Exception) {
                            // Failures on the purchase path are only logged, and the user sees no
                            // feedback.
                            Log.e("exception", "ex:Go : " + e)
                        }
                    }
                }
            }
        }
    }
}
