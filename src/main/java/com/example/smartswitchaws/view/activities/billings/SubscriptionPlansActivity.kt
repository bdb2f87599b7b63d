/*
 * Runs the subscription plan screen: when the device is online, `onCreate` queries existing
 * subscription purchases, clears `plans` and starts a billing connection with a products-loaded
 * listener. `updatePrices` then reads `plans` (expected to hold `ProductDetails`), keys them by
 * product id and fills the monthly and yearly price views. `selectPlan` highlights a card and
 * records the 1-based index of the matching product in `plans`. Shared state lives in public
 * fields (`plans`, `selectedPlan`, `selectedPosition`, `monthlyPrice`, `yearlyPrice`), which
 * objects given this activity or its binding can reach. `plans` must be filled before
 * `updatePrices` or `selectPlan(0/1)` can find anything.
 */
package com.example.smartswitchaws.view.activities.billings

import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.QueryPurchasesParams
import androidx.core.view.ViewCompat
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.animation.Animation
import android.view.animation.ScaleAnimation
import billing.SubscriptionBilling
import billing.PlanClickListener
import billing.SubscriptionClickHandler
import callbacks.PurchaseCallback
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HomeActivity
import androidx.activity.enableEdgeToEdge
import databinding.ActivitySubscriptionPlansBinding
import handlers.ResultHandler
import androidx.appcompat.app.AppCompatActivity
import listeners.ProductsLoadedListener
import java.util.ArrayList
import java.util.regex.Pattern
import app.ui.handlers.CallbackAdapter
import app.transfer.ui.AnalyticsLogger
import appstate.AppState

class SubscriptionPlansActivity : AppCompatActivity() {

    companion object {
        const val defaultPosition = 0

        /**
         * Delegates straight to `updatePrices`, so both names produce the same screen update.
         */
        @JvmStatic
        fun showPlans(activity: SubscriptionPlansActivity) = updatePrices(activity)

        /**
         * Every entry in plans must be a ProductDetails, or the cast throws. If two entries share a key,
         * associateBy keeps the last one.
         */
        @JvmStatic
        fun updatePrices(activity: SubscriptionPlansActivity) {
            // Select the plan passed in the intent
            activity.selectPlan(activity.selectedPlan ?: 0)

            Log.e("TAG", "array list : ${activity.plans}")

            // Only the keys "monthly" and "yearly" reach the views; pricing built for any other
            // product id is computed and then dropped.
            activity.plans.map { it as ProductDetails }.associateBy { plans ->
                plans.productId
            }.mapValues { plans ->
                SubscriptionBilling.buildPricing(plans.value)
            }.let { planMap ->
                planMap["monthly"]?.let { monthlyPlan ->
                    activity.binding.tvMonthlyFreePeriod.text = monthlyPlan.trialText ?: ""
                    // The raw `mainPrice` string is stored on the activity so it stays reachable
                    // after the views are filled.
                    activity.monthlyPrice = monthlyPlan.mainPrice
                    activity.binding.tvMonthlyPrice.text = monthlyPlan.cylces
                    activity.binding.tvMonthlyBilled.text = "then ${monthlyPlan.mainPrice}/month"
                    formatPricePerDay(30, activity.monthlyPrice)
                }
                // The yearly product fills the views whose names say quarterly, matching
                // `selectPlan(1)`, which also pairs yearly with `quarterlyContainer`.
                planMap["yearly"]?.let { yearlyPlan ->
                    activity.binding.tvQuarterlyFreePeriod.text = yearlyPlan.trialText ?: ""
                    activity.yearlyPrice = yearlyPlan.mainPrice
                    activity.binding.tvQuarterlyPrice.text = yearlyPlan.cylces
                    activity.binding.tvQuarterlyBilled.text = "then ${activity.yearlyPrice}/Year"
                    formatPricePerDay(365, activity.yearlyPrice)
                }
            }
        }

        /**
         * Splits a formatted price into symbol and number and divides by days; for example "$9.99"
         * with 30 gives symbol "$", number 9.99 and 0.333, formatted as "0.33".
         */
        @JvmStatic
        fun formatPricePerDay(days: Int, price: String) {
            // Collect the non-numeric characters (the currency symbol)
            val currencySymbol = buildString {
                price.forEach { char ->
                    if (!char.isDigit() && char != '.' && char != ',') {
                        append(char)
                    }
                }
            }.trim()

            // Keeps only digits and dots, so a comma is dropped: "1,299.00" parses as 1299.0, and
            // "9,99" parses as 999.0.
            val numericString = Pattern.compile("[^\\d.]").matcher(price).replaceAll("")
            val numericValue = numericString.toDoubleOrNull()

            // An empty or unparseable number becomes 0.0, giving "0.00"; the shown callers pass 30
            // or 365, so days is never zero here.
            val pricePerDayValue = (numericValue ?: 0.0) / days

            // Format to 2 decimal places
            val formatter = String.format("%.2f", pricePerDayValue)
        }
    }

    /**
     * Inflated on first access; `setContentView` in `onCreate` is that first access.
     */
    val binding: ActivitySubscriptionPlansBinding by lazy { ActivitySubscriptionPlansBinding.inflate(layoutInflater) }

    var premium: Boolean = false
    var monthlyPosition = 0
    var yearlyPosition = 0
    var monthlyPrice: String = ""
    var yearlyPrice: String = ""
    /**
     * Holds `ProductDetails` entries; `selectPlan` and `updatePrices` cast each one and throw on
     * anything else.
     */
    var plans = ArrayList<Any?>()

    /** The plans shown; a new list replaces the current plans. */
    var planList: MutableList<*>
        get() = plans
        set(value) {
            // Copies into a new `ArrayList`, so later changes to the passed list do not affect
            // `plans`.
            plans = ArrayList(value)
        }

    var selectedPosition: Int = 0
    /**
     * The default of 1 is overwritten in `onCreate`; a missing extra gives 0, and a null intent
     * gives null, which `updatePrices` treats as 0.
     */
    var selectedPlan: Int? = 1
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContentView(binding.root)


        val mainView = findViewById<View>(R.id.main_sub)
        ViewCompat.setOnApplyWindowInsetsListener(mainView, CallbackAdapter(this, 28))


        selectedPlan = intent?.getIntExtra("select", 0)


        AnalyticsLogger.logScreen(this, "SubscriptionActivity")



        // Grows from nothing to full size about the view's centre over 2000 ms; `fillAfter` keeps
        // the final scale once it ends.
        val scaleAnimation = ScaleAnimation(
            0.0f, 1.0f,
            0.0f, 1.0f,
            Animation.RELATIVE_TO_SELF, 0.5f,
            Animation.RELATIVE_TO_SELF, 0.5f
        )
        scaleAnimation.duration = 2000
        scaleAnimation.fillAfter = true
        // When offline, the whole block is skipped: no purchase query, no product load, `plans`
        // stays as it is, and `tvSubs` keeps its layout text.
        val cmanager = getSystemService(CONNECTIVITY_SERVICE) as ConnectivityManager
        val networkInfo = cmanager.activeNetworkInfo
        if (networkInfo != null && networkInfo.isConnected) {
            // Query the user's earlier subscription purchases
            try {
                val paramsBuilder = QueryPurchasesParams.newBuilder()
                paramsBuilder.setProductType("subs")
                // If `initBillingClient` returns null, `!!` throws; the catch below logs it, and
                // product loading still proceeds.
                val billingClient = SubscriptionBilling.initBillingClient(this)!!
                val params = paramsBuilder.build()
                billingClient.queryPurchasesAsync(params, ResultHandler(6))
            } catch (e: Exception) {
                Log.e("TAG", "getOldToken:ex $e")
            }
            // Emptied before the connection starts, so the products-loaded listener fills a fresh
            // list.
            plans.clear()
            try {
                SubscriptionBilling.startConnection(
                    this@SubscriptionPlansActivity,
                    ProductsLoadedListener(this@SubscriptionPlansActivity, 20)
                )
            } catch (e: Exception) {
                Log.e("TAG", "loadData: $e")
            }
            // A state value of 1 shows the plain settings label; any other value shows the premium
            // label.
            if (AppState.subscriptionState == 1) {
                binding.tvSubs.text = getString(R.string.settings)
            } else {
                binding.tvSubs.text = getString(R.string.premium_settings)
            }
        }

        binding.backButton.startAnimation(scaleAnimation)

        // Container clicks map to positions 0, 1 and 2, which `selectPlan` treats as monthly,
        // yearly and lifetime.
        binding.monthlyContainer.setOnClickListener {
            selectPlan(0)

        }

        binding.quarterlyContainer.setOnClickListener {
            selectPlan(1)
        }

        binding.lifetimeContainer.setOnClickListener {
            selectPlan(2)

        }


        binding.backButton.setOnClickListener {

        }



        binding.growth.setOnClickListener {
            onBackPressed()
        }

        binding.continueBtn.setOnClickListener(PlanClickListener(this, binding))

        binding.privacyPolicy.setOnClickListener(SubscriptionClickHandler(this, 4))

        binding.termsOfService.setOnClickListener(SubscriptionClickHandler(this, 5))


        binding.skip.setOnClickListener {

            onBackPressed()
        }



        // Stored on a static field of `SubscriptionBilling`, replacing any callback registered
        // before it.
        SubscriptionBilling.purchaseCallback = PurchaseCallback(this, 22)



        pulseButton()
    }


    /**
     * Loops without end: each 200 ms grow is followed by a 200 ms shrink, whose end action calls
     * this again. The stack does not deepen, because each call starts from an animation end
     * action.
     */
    fun pulseButton() {
        binding.continueBtn.animate().scaleX(1.05f).scaleY(1.05f).setDuration(200).withEndAction {
            binding.continueBtn.animate().scaleX(1f).scaleY(1f).setDuration(200)
                .withEndAction {
                    pulseButton()
                }.start()
        }.start()
    }

    /**
     * Hides the back and skip controls, shows `speedDialPeriod` and disables continue before
     * leaving. When opened with `from` = "start", it goes to `HomeActivity` and finishes;
     * otherwise it uses the default back behaviour.
     */
    override fun onBackPressed() {
        binding.backButton.clearAnimation()

        binding.backButton.visibility = View.INVISIBLE
        binding.skip.visibility = View.GONE
        binding.speedDialPeriod.visibility = View.VISIBLE
        binding.continueBtn.isEnabled = false

        if (intent.getStringExtra("from") == "start") {
            val sh1 = getSharedPreferences("my_prefs", MODE_PRIVATE)

            val flag = sh1.getBoolean("firstUserKey", true)

            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        } else {
            super.onBackPressed()
        }

    }

    /**
     * For 0 and 1, scans `plans` and records the 1-based index of the matching product: with plans
     * [yearly, monthly], `selectPlan(0)` sets `selectedPosition` to 2. With no match, or for
     * position 2, `selectedPosition` keeps its old value; other positions change nothing.
     */
    fun selectPlan(position: Int) {

        when (position) {
            0 -> {
                plans.forEachIndexed { index, plan ->
                    val planPosition = index + 1

                    if ((plan as ProductDetails).productId == "monthly") {
                        selectedPosition = planPosition
                        monthlyPosition = planPosition
                        Log.e("TAG", "position selected : $planPosition")
                    }
                }
                binding.monthlyContainer.apply {
                    binding.tvMonthlyPrice.visibility = View.VISIBLE
                    binding.tvQuarterlyPrice.visibility = View.INVISIBLE
                    binding.monthlyContainer.setBackgroundResource(R.drawable.card_select)
                    binding.quarterlyContainer.setBackgroundResource(R.drawable.border)
                    binding.lifetimeContainer.setBackgroundResource(R.drawable.border)
                    // `save33` goes with the monthly card and `save60` with the yearly card; only
                    // one shows at a time.
                    binding.save33.visibility = View.VISIBLE
                    binding.save60.visibility = View.GONE
                }
            }

            1 -> {
                plans.forEachIndexed { index, plan ->
                    val planPosition = index + 1
                    if ((plan as ProductDetails).productId == "yearly") {
                        selectedPosition = planPosition
                        yearlyPosition = planPosition
                        Log.e("TAG", "position selected : $planPosition")
                    }
                }
                binding.quarterlyContainer.apply {
                    binding.tvQuarterlyPrice.visibility = View.VISIBLE
                    binding.tvMonthlyPrice.visibility = View.INVISIBLE
                    binding.monthlyContainer.setBackgroundResource(R.drawable.border)
                    binding.quarterlyContainer.setBackgroundResource(R.drawable.card_select)
                    binding.lifetimeContainer.setBackgroundResource(R.drawable.border)
                    binding.save33.visibility = View.GONE
                    binding.save60.visibility = View.VISIBLE
                }
            }

            2 -> {
                binding.lifetimeContainer.apply {
                    // Lifetime uses GONE for both price views, so their layout space collapses;
                    // cases 0 and 1 use INVISIBLE for the hidden price, which keeps its space.
                    binding.tvQuarterlyPrice.visibility = View.GONE
                    binding.tvMonthlyPrice.visibility = View.GONE
                    binding.monthlyContainer.setBackgroundResource(R.drawable.border)
                    binding.quarterlyContainer.setBackgroundResource(R.drawable.border)
                    binding.lifetimeContainer.setBackgroundResource(R.drawable.card_select)
                    binding.save33.visibility = View.GONE
                    binding.save60.visibility = View.GONE
                }
            }
        }
    }

}
