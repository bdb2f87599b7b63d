/*
 * One View.OnClickListener class serves every control of CommonSaleActivity, and the constructor's
 * action code decides what a click does. The plan cards are action 0, action 1 and any unlisted
 * code. Each writes activity.selectedPlan, restyles the plan views and stores three plan flags
 * through PrefsHelper with exactly one of them true. The purchase button (2) later reads
 * selectedPlan to pick a SKU. Action 9 builds activity.dialogPrivacy and wires its views with new
 * instances for actions 4 to 6, which then close that same dialog.
 */
package app.ui.handlers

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
import androidx.core.app.ActivityOptionsCompat
import app.analytics.EventLogger
import app.core.NavigationHelper
import app.transfer.ui.AnalyticsKeys
import utils.PrefsHelper
import app.ui.deferred.DialogKeyListener
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.CommonSaleActivity
import com.example.smartswitchaws.view.activities.HomeActivity

/** Click handlers for CommonSaleActivity. */
class CommonSaleClickListener(
    private val activity: CommonSaleActivity,
    private val action: Int
) : View.OnClickListener {

    /**
     * Works only on the activity's fields and views and ignores v, so an action code behaves the
     * same whichever view it is attached to.
     */
    override fun onClick(v: View?) {
        when (action) {
            0 -> { // Six month plan
                // Set first so that a later purchase click (action 2) maps this choice to skuList
                // index 2.
                activity.selectedPlan = activity.SIX_MONTH_PLAN
                // The chosen card gets the selected drawable, and the monthly card goes back to
                // the deselected one.
                activity.binding.sixMonthOption.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.year_select)
                )
                activity.binding.monthlyOption.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.yearly_deselect)
                )
                activity.applySixMonthStyle()
                activity.binding.planTitle.text =
                    activity.getString(R.string.common_sale_activity_textviews_text)
                activity.binding.planTitle.setTextColor(Color.parseColor("#FFFFFF"))
                activity.binding.planLabel.setTextColor(Color.parseColor("#0063BF"))
                activity.binding.planCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.buttton_color)
                )
                activity.binding.planLabel.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.shape_button_lightblue)
                )
                // After every plan click exactly one of the three flags is true, so the stored
                // flags always name a single plan.
                PrefsHelper.putBoolean(activity, "one_month", false)
                PrefsHelper.putBoolean(activity, "six_month", true)
                PrefsHelper.putBoolean(activity, "one_year", false)
            }
            1 -> { // Yearly plan
                // At purchase time this maps to skuList index 1.
                activity.selectedPlan = activity.YEAR_PLAN
                // Only the monthly card's background is reset here, and the title text stays as it
                // was. The rest of the styling is left to applyYearlyStyle.
                activity.binding.monthlyOption.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.yearly_deselect)
                )
                activity.applyYearlyStyle()
                activity.binding.planTitle.setTextColor(Color.parseColor("#FFFFFF"))
                activity.binding.planLabel.setTextColor(Color.parseColor("#800000"))
                activity.binding.planCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.bg_card_purple)
                )
                activity.binding.planLabel.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.shape_button_purple)
                )
                PrefsHelper.putBoolean(activity, "one_month", false)
                PrefsHelper.putBoolean(activity, "six_month", false)
                PrefsHelper.putBoolean(activity, "one_year", true)
            }
            2 -> { // Launch purchase
                // Runs only when skuList holds at least three entries, because index 2 is read. A
                // null list counts as size 0, so with two SKUs a click does nothing. The indices
                // do not follow plan length: one month is 0, six months is 2 and a year is 1.
                if ((activity.skuList?.size ?: 0) > 2) {
                    // If selectedPlan matches none of the three constants, nothing is launched.
                    if (activity.selectedPlan == activity.ONE_MONTH_PLAN) {
                        activity.launchPurchase(activity.skuList!![0]!!)
                    } else if (activity.selectedPlan == activity.SIX_MONTH_PLAN) {
                        activity.launchPurchase(activity.skuList!![2]!!)
                    } else if (activity.selectedPlan == activity.YEAR_PLAN) {
                        activity.launchPurchase(activity.skuList!![1]!!)
                    }
                }
            }
            3 -> { // Continue button
                Log.e("TESTTAG", "onCreate btnWithAds:" + activity.openingSecond + " ")
                // Only the exact value "secondTime" takes the returning-user path. Any other value
                // takes the first-visit path below.
                if (activity.openingSecond == "secondTime") {
                    // When coming from onboarding, it logs the second-time event, opens
                    // HomeActivity with the slide animation and finishes this screen so Back does
                    // not return to it.
                    if (activity.onboarding == "from_onboard") {
                        val options = ActivityOptionsCompat.makeCustomAnimation(
                            activity,
                            R.anim.slide_in_right,
                            R.anim.slide_out_left
                        )
                        (EventLogger(
                            activity as android.content.Context,
                            23
                        )).logEvent(AnalyticsKeys.SECOND_TIME_KEY, "true")
                        activity.startActivity(
                            Intent(activity, HomeActivity::class.java),
                            options.toBundle()
                        )
                        activity.finish()
                    } else {
                        Log.e("TESTTAG", "onCreate btnWithAds:" + activity.openingSecond + " ")
                        // Both branches below call onAdClosed on this helper. The premium and
                        // reward flags read from my_prefs only decide whether the extra log line
                        // is written.
                        val adCallback = NavigationHelper(activity as android.content.Context, 18)
                        if (!activity.getSharedPreferences("my_prefs", 0)
                                .getBoolean("is_premium", false)
                            && !activity.getSharedPreferences("my_prefs", 0)
                                .getBoolean("is_reward", false)
                        ) {
                            Log.e("ADS_MANAGER", "AdManager Main Interstitial Ad Failed")
                            adCallback.onAdClosed()
                        } else {
                            adCallback.onAdClosed()
                        }
                    }
                } else {
                    Log.e("TESTTAG", "onCreate btnWithAds else:" + activity.openingSecond + " ")
                    // The animation bundle is built first but used only when HomeActivity is
                    // started.
                    val options = ActivityOptionsCompat.makeCustomAnimation(
                        activity,
                        R.anim.slide_in_right,
                        R.anim.slide_out_left
                    )
                    // The first-time event depends only on opening being "isFirstTime", not on
                    // which navigation branch follows.
                    if (activity.opening == "isFirstTime") {
                        (EventLogger(
                            activity as android.content.Context,
                            23
                        )).logEvent(AnalyticsKeys.FIRST_TIME_KEY, "true")
                    }
                    // When opened from the premium card, it only finishes, which returns to the
                    // screen under it in the back stack. Otherwise HomeActivity is started and
                    // then this screen finishes.
                    if (activity.userFrom == "from_premium_card") {
                        Log.e("TESTTAG", "user_from: if")
                        activity.finish()
                    } else {
                        Log.e("TESTTAG", "user_from: else")
                        activity.startActivity(
                            Intent(activity, HomeActivity::class.java),
                            options.toBundle()
                        )
                        activity.finish()
                    }
                }
            }
            4 -> { // Close privacy dialog
                // Cases 4 and 5 dismiss only while the dialog is showing, and case 6 dismisses
                // with no check. All three act on whatever dialog case 9 last stored in
                // dialogPrivacy.
                if (activity.dialogPrivacy.isShowing) {
                    activity.dialogPrivacy.dismiss()
                }
            }
            5 -> { // Close privacy dialog
                if (activity.dialogPrivacy.isShowing) {
                    activity.dialogPrivacy.dismiss()
                }
            }
            6 -> { // Dismiss privacy dialog
                activity.dialogPrivacy.dismiss()
            }
            7 -> { // Back button
                // The progress dialog is held on HomeActivity rather than on this activity, so it
                // is closed here before going back.
                if (HomeActivity.progressDialog != null && HomeActivity.progressDialog!!.isShowing()) {
                    HomeActivity.progressDialog?.dismiss()
                }
                activity.onBackPressed()
            }
            8 -> { // Buyer terms
                // Opens the buyer terms page with an ACTION_VIEW intent. Any exception, such as no
                // app being able to handle the link, is caught and the click then does nothing.
                try {
                    activity.startActivity(
                        Intent(
                            Intent.ACTION_VIEW,
                            Uri.parse("https://payments.google.com/payments/apis-secure/u/0/get_legal_document?ldl=en_GB&ldo=0&ldt=buyertos")
                        )
                    )
                } catch (e: Exception) {

                }

            }
            9 -> { // Show privacy dialog
                // Each click puts a new Dialog into dialogPrivacy, so actions 4 to 6 always close
                // the most recent one.
                activity.dialogPrivacy = Dialog(activity)
                activity.dialogPrivacy.requestWindowFeature(Window.FEATURE_LEFT_ICON)
                activity.dialogPrivacy.setCancelable(false)
                activity.dialogPrivacy.setTitle("MyTitle")
                if (activity.dialogPrivacy.getWindow() != null) {
                    activity.dialogPrivacy.getWindow()!!
                        .setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
                }
                // Window features have to be requested before setContentView, because Android
                // throws if requestWindowFeature is called after content is added.
                activity.dialogPrivacy.requestWindowFeature(Window.FEATURE_NO_TITLE)
                activity.dialogPrivacy.setCancelable(false)
                // Keys, including Back, go to DialogKeyListener, since setCancelable(false) stops
                // the dialog from closing itself.
                activity.dialogPrivacy.setOnKeyListener(DialogKeyListener(activity, 1))
                activity.dialogPrivacy.setContentView(R.layout.activity_dialog_privacy_policy)
                activity.dialogPrivacy.setCanceledOnTouchOutside(false)
                val proceed: TextView = activity.dialogPrivacy.findViewById(R.id.proceed)
                // The privacy_link icon closes the dialog through action 4.
                activity.dialogPrivacy.findViewById<ImageView>(R.id.privacy_link)
                    .setOnClickListener(CommonSaleClickListener(activity, 4))
                proceed.setOnClickListener(CommonSaleClickListener(activity, 5))
                if (!activity.dialogPrivacy.isShowing) {
                    activity.dialogPrivacy.show()
                }
                // This replaces the action-5 listener set above, so a tap on proceed ends up
                // running action 6.
                proceed.setOnClickListener(CommonSaleClickListener(activity, 6))
                activity.dialogPrivacy.show()
            }
            else -> { // Month plan
                // Every action code not listed above selects the monthly plan, which purchase maps
                // to skuList index 0.
                activity.selectedPlan = activity.ONE_MONTH_PLAN
                activity.binding.monthlyOption.setBackgroundDrawable(activity.resources.getDrawable(R.drawable.monthly_select))
                activity.binding.planTitle.text =
                    activity.getString(R.string.common_sale_activityxml_textviews_text)
                activity.binding.planTitle.setTextColor(Color.parseColor("#FFFFFF"))
                activity.binding.planLabel.setTextColor(Color.parseColor("#158FAD"))
                activity.binding.planCard.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.bg_cr)
                )
                activity.binding.planLabel.setBackgroundDrawable(
                    activity.resources.getDrawable(R.drawable.bg_card)
                )
                // Here the flags are written before applyMonthlyStyle runs, the reverse of the
                // order in the other plan cases.
                PrefsHelper.putBoolean(activity, "one_month", true)
                PrefsHelper.putBoolean(activity, "six_month", false)
                PrefsHelper.putBoolean(activity, "one_year", false)
                activity.applyMonthlyStyle()
            }
        }
    }

}
