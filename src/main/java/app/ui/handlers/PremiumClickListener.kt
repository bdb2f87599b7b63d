/*
 * One click listener class for every control on PremiumScreenNew, with actionId choosing the
 * behaviour. The card actions (0 reward, 8 month, 9 six month, and any id not listed for year)
 * highlight one card, set selectedPlan and the continue label, and store the one_month, six_month
 * and one_year flags. Action 1 then reads that label and selectedPlan to either open
 * RewardActivity or start a purchase. Other ids open and close the privacy dialog, open the
 * payments terms page, handle the close button by flow or navigation target, and handle skip.
 */
package app.ui.handlers

import android.app.ActivityOptions
import android.app.Dialog
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.util.Log
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.LocalizationScreen
import com.example.smartswitchaws.view.activities.PremiumScreenNew
import com.example.smartswitchaws.view.activities.RewardActivity
import app.core.DelegatingWrapper
import app.core.NavigationHelper
import ads.NativeAdLoader
import ads.showInterstitial
import app.core.NativeAdCallback
import app.adapter.CallbackAdapter
import app.delegate.TypedDelegate
import app.dispatch.CallbackDispatcher
import app.analytics.EventLogger
import app.transfer.ui.AnalyticsKeys
import utils.PrefsHelper
import app.ui.deferred.DialogKeyListener

class PremiumClickListener(val activity: PremiumScreenNew, val actionId: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        // Ids that are not matched below, not only a dedicated year id, fall through to the year
        // card branch at the end.
        when (actionId) {
            0 -> { // Reward Card Click
                // An empty plan matches none of the plan keys. What sends action 1 to
                // RewardActivity is the "Continue Reward" label set below.
                activity.selectedPlan = ""
                // Each card action sets its own card to the selected drawable and the other three
                // to the unselected one, so exactly one card stays highlighted.
                activity.binding.rewardCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.selectedweekly)
                )
                activity.binding.yearCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                activity.binding.monthCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                activity.binding.sixMonthCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                (activity.binding.continueText as TextView).text = "Continue Reward"
                (activity.binding.continueText as TextView).setTextColor(
                    Color.parseColor("#FFFFFF")
                )
                // Unlike the paid cards, this branch leaves the one_month, six_month and one_year
                // flags as they were before.
                activity.binding.priceText.setTextColor(
                    Color.parseColor("#4073FF")
                )
            }

            8 -> { // Month Card Click
                activity.selectedPlan = activity.monthKey
                activity.binding.monthCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.selectedweekly)
                )
                activity.binding.rewardCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                activity.binding.yearCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                activity.binding.sixMonthCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                (activity.binding.continueText as TextView).text = "Continue"
                (activity.binding.continueText as TextView).setTextColor(
                    Color.parseColor("#FFFFFF")
                )
                activity.binding.priceText.setTextColor(
                    Color.parseColor("#158FAD")
                )
                // Each paid card writes all three flags, so exactly one of them is true after the
                // click.
                PrefsHelper.putBoolean(activity, "one_month", true)
                PrefsHelper.putBoolean(activity, "six_month", false)
                PrefsHelper.putBoolean(activity, "one_year", false)
            }

            9 -> { // SixMonth Card Click
                activity.selectedPlan = activity.sixMonthKey
                activity.binding.sixMonthCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.selectedweekly)
                )
                activity.binding.monthCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                activity.binding.rewardCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                activity.binding.yearCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                (activity.binding.continueText as TextView).text = "Continue"
                (activity.binding.continueText as TextView).setTextColor(
                    Color.parseColor("#FFFFFF")
                )
                activity.binding.priceText.setTextColor(
                    Color.parseColor("#0063BF")
                )
                PrefsHelper.putBoolean(activity, "one_month", false)
                PrefsHelper.putBoolean(activity, "six_month", true)
                PrefsHelper.putBoolean(activity, "one_year", false)
            }

            7 -> {
                // A new dialog is built on every click and replaces whatever dialogPrivacy held
                // before; it can only be closed through its own views or its key listener.
                activity.dialogPrivacy = Dialog(activity).apply {
                    requestWindowFeature(Window.FEATURE_LEFT_ICON)
                    setCancelable(false)
                    setTitle("MyTitle")
                    window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                    requestWindowFeature(Window.FEATURE_NO_TITLE)
                    setCancelable(false)
                    // Key events on the dialog go to DialogKeyListener with id 6.
                    setOnKeyListener(DialogKeyListener(activity,6))
                    setContentView(R.layout.layout_privacy)
                    setCanceledOnTouchOutside(false)
                }

                val textMessage = activity.dialogPrivacy.findViewById<TextView>(R.id.text_message)
                val imageAbb = activity.dialogPrivacy.findViewById<ImageView>(R.id.image_abb)

                // The image and the text each get a new listener with id 3 or 4; both ids take the
                // same dismiss branch.
                imageAbb.setOnClickListener(PremiumClickListener(activity, 3))
                textMessage.setOnClickListener(PremiumClickListener(activity, 4))

                // The isShowing check stops a second show call on the same dialog.
                if (!activity.dialogPrivacy.isShowing) {
                    activity.dialogPrivacy.show()
                }
            }

            3, 4 -> {
                // These ids read dialogPrivacy, so they assume action 7 has already built the
                // dialog.
                if (activity.dialogPrivacy.isShowing) {
                    activity.dialogPrivacy.dismiss()
                }
            }

            6 -> {
                // If no app can handle the view intent, startActivity throws and the exception is
                // swallowed, so the click does nothing.
                try {

                    activity.

                        startActivity(
                        Intent(Intent.ACTION_VIEW, Uri.parse("https://payments.google.com/payments/apis-secure/u/0/get_legal_document?ldl=en_GB&ldo=0&ldt=buyertos"))
                    )
                } catch (ignored: java.lang.Exception) {
                }
            }

            1 -> {
                // The branch depends on the label text that the card actions write. Only the
                // reward card sets "Continue Reward"; the other cards set "Continue".
                if ((activity.binding.continueText as TextView).text == "Continue Reward") {


                    val AnimationToActivity = DelegatingWrapper.makeCustomAnimation(
                        activity,
                        R.anim.enter_from_right,
                        R.anim.exit_to_left
                    )


                    activity.startActivity(Intent(activity, RewardActivity::class.java), (AnimationToActivity.delegate as ActivityOptions).toBundle())
                } else {
                    val tempPlan = activity.selectedPlan
                    // Purchases only start once more than two product details have arrived. The
                    // billing listener adds them in productId order, so index 0 is the month plan,
                    // 1 the year plan and 2 the six month plan. With fewer details, or an empty
                    // selectedPlan, the click does nothing, and a null list throws at the non-null
                    // assertion.
                    if (activity.purchaseDetails!!.size > 2) {
                        when {
                            tempPlan == activity.monthKey -> activity.startPurchase(activity.purchaseDetails!![0])
                            tempPlan == activity.sixMonthKey -> activity.startPurchase(activity.purchaseDetails!![2])
                            tempPlan == activity.yearKey -> activity.startPurchase(activity.purchaseDetails!![1])
                        }
                    }
                }
            }

            2 -> {
                // The two rewarded dialog flows go back, and flowType is checked before
                // navigationTarget. Each navigation target shows an interstitial with its own
                // callback (ids 17, 16 and 18) and its own pair of event keys. Anything else just
                // finishes the screen.
                if (activity.flowType == "phone_clone_rewarded_dialog") {
                    activity.onBackPressed()
                }
                else if (activity.flowType == "contact_rewarded_dialog") {
                    activity.onBackPressed()
                }
                else if (activity.navigationTarget == "toLocalTransfer") {
                    NativeAdLoader.showInterstitial(activity, CallbackAdapter(activity,17), "premiumCross", "premiumCross")
                } else if (activity.navigationTarget == "toPhoneCloneSendReceive") {
                    NativeAdLoader.showInterstitial(activity, TypedDelegate(activity,16), "new_premiumCross_inter_show_success", "new_premiumCross_inter_show_failed")
                }else if (activity.navigationTarget == "from_continue_to_home") {
                    NativeAdLoader.showInterstitial(activity, NativeAdCallback(activity,18), "new_premiumCross_inter_show_success", "new_premiumCross_inter_show_failed")
                }
                else {
                    activity.finish()
                }
            }

            5 -> {
                Log.e("TESTTAG", "onCreate skip:" + activity.skipState +" ")
                // "secondTime" leads either straight home or to an interstitial; every other skip
                // state logs the skip event and goes home.
                if (activity.skipState == "secondTime") {



                    // Coming from onboarding, the screen logs the onboarding skip, opens home with
                    // the slide animation and finishes. Otherwise the interstitial's
                    // NavigationHelper callback with id 21 handles what happens next, and this
                    // screen is not finished here.
                    if (activity.fromScreen == "from_onboard"){


                        val AnimationToActivity = DelegatingWrapper.makeCustomAnimation(
                            activity,
                            R.anim.enter_from_right,
                            R.anim.exit_to_left
                        )

                        EventLogger(activity, 23).logEvent(AnalyticsKeys.premiumSkipOnboardEvent, value = "true")

                        activity.startActivity(Intent(activity, HomeActivity::class.java), (AnimationToActivity.delegate as ActivityOptions).toBundle())
                        activity.finish()
                    }else{

                        NativeAdLoader.showInterstitial(activity, NavigationHelper(activity,21), "premium_new_skip", "premium_new_skip")

                        }



                }else {

                    Log.e("TESTTAG", "onCreate skip else:" + activity.skipState +" ")

                    EventLogger(activity, 23).logEvent(AnalyticsKeys.premiumSkipEvent, value = "true ")
                    // Only the first launch path stores a CallbackDispatcher with id 12 in the
                    // static LocalizationScreen.adManager before finishing. Both paths open home
                    // with the same slide animation.
                    if (activity.launchState.equals("isFirstTime")) {
                        val AnimationToActivity = DelegatingWrapper.makeCustomAnimation(
                            activity,
                            R.anim.enter_from_right,
                            R.anim.exit_to_left
                        )
                        activity.startActivity(Intent(activity, HomeActivity::class.java), (AnimationToActivity.delegate as ActivityOptions).toBundle())
                        val callback = CallbackDispatcher(activity,12)
                        LocalizationScreen()
                        LocalizationScreen.adManager = callback
                        activity.finish()

                    }else{
                        val AnimationToActivity = DelegatingWrapper.makeCustomAnimation(
                            activity,
                            R.anim.enter_from_right,
                            R.anim.exit_to_left
                        )
                        activity.startActivity(Intent(activity, HomeActivity::class.java), (AnimationToActivity.delegate as ActivityOptions).toBundle())
                        activity.finish()
                    }

                }
            }

            else -> { // Year Card Click
                // This year branch sets the year key and flags, and because it is the else branch
                // it also runs for any unrecognised actionId.
                activity.selectedPlan = activity.yearKey
                activity.binding.yearCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.selectedweekly)
                )
                activity.binding.rewardCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                activity.binding.monthCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                activity.binding.sixMonthCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.unselectedweekly)
                )
                (activity.binding.continueText as TextView).text = "Continue"
                (activity.binding.continueText as TextView).setTextColor(
                    Color.parseColor("#FFFFFF")
                )
                activity.binding.priceText.setTextColor(
                    Color.parseColor("#800000")
                )
                PrefsHelper.putBoolean(activity, "one_month", false)
                PrefsHelper.putBoolean(activity, "six_month", false)
                PrefsHelper.putBoolean(activity, "one_year", true)
            }
        }
    }


}
