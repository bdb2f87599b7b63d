/*
 * Sets up the local-transfer screen: a manual binding, system bar colors, an open event, an
 * optional native ad slot, a "Help Center" link and two action buttons. The "user" extra is stored
 * in source, and onBackPressed uses it to choose between going to HomeActivity and simply
 * finishing. onResume hides the ad placeholder for users marked premium or reward in shared
 * preferences.
 */
package com.example.smartswitchaws.view.activities

import ads.NativeAdLoader
import ads.NativeAdSize
import ads.load
import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.f_2
import com.example.smartswitchaws.app.App
import com.facebook.shimmer.ShimmerFrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.activity.enableEdgeToEdge
import app.transfer.HelpCenterLinkSpan
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.LocalTransferAction
import app.ui.deferred.BackClickListener
import transferbinding.LocalTransferBinding
import app.core.DelegatingWrapper
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.PermissionUtils
import app.transfer.ui.ShareButtonHelper
import androidx.viewbinding.ViewBindings as ViewBindingHelper
import androidx.core.view.ViewCompat

class LocalTransferActivity : AppCompatActivity() {

    lateinit var binding: LocalTransferBinding

    var source=""
    @SuppressLint("UseKtx")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Bar colors are applied before the layout is inflated or set.
        PermissionUtils.setSystemBarColors(
            this,
            2131100558,
            2131100558,
            true
        )
        // Inflated with no parent; the view is attached later through setContentView.
        val view = layoutInflater.inflate(2131558443, null, false)

        // Every required child of the layout must be present, otherwise the missing id is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val btnScan =
            ViewBindingHelper.findChildViewById(view, 2131362063) as ConstraintLayout? ?: missingView(2131362063)
        val btnCreate =
            ViewBindingHelper.findChildViewById(view, 2131362064) as ConstraintLayout? ?: missingView(2131362064)
        // Results thrown away still serve as presence and type checks. A missing id ends in
        // missingView, and a wrong view type throws ClassCastException.
        ViewBindingHelper.findChildViewById(view, 2131362344) as ImageView? ?: missingView(2131362344)
        ViewBindingHelper.findChildViewById(view, 2131362345) as ImageView? ?: missingView(2131362345)
        val back = ViewBindingHelper.findChildViewById(view, 2131362417) as ImageView? ?: missingView(2131362417)
        ViewBindingHelper.findChildViewById(view, 2131362430) as ImageView? ?: missingView(2131362430)
        ViewBindingHelper.findChildViewById(view, 2131362444) as ConstraintLayout? ?: missingView(2131362444)
        val fullText = ViewBindingHelper.findChildViewById(view, 2131362445) as TextView? ?: missingView(2131362445)
        val adContainer =
            ViewBindingHelper.findChildViewById(view, 2131362529) as FrameLayout? ?: missingView(2131362529)
        ViewBindingHelper.findChildViewById(view, 2131362585) as LinearLayout? ?: missingView(2131362585)
        ViewBindingHelper.findChildViewById(view, 2131362586) as LinearLayout? ?: missingView(2131362586)
        val root = view as ConstraintLayout
        val shimmerContainer =
            ViewBindingHelper.findChildViewById(view, 2131363088) as ShimmerFrameLayout? ?: missingView(2131363088)
        ViewBindingHelper.findChildViewById(view, 2131363285) as TextView? ?: missingView(2131363285)
        ViewBindingHelper.findChildViewById(view, 2131363286) as TextView? ?: missingView(2131363286)
        ViewBindingHelper.findChildViewById(view, 2131363289) as TextView? ?: missingView(2131363289)
        ViewBindingHelper.findChildViewById(view, 2131363290) as TextView? ?: missingView(2131363290)
        ViewBindingHelper.findChildViewById(view, 2131363320) as ConstraintLayout? ?: missingView(2131363320)
        ViewBindingHelper.findChildViewById(view, 2131363505) as TextView? ?: missingView(2131363505)
        // The binding keeps only the root and six views; the other views were only checked.
        binding = LocalTransferBinding(root, btnScan, btnCreate, back, fullText, adContainer, shimmerContainer, 3)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 5))

        // Built once and shared by both button actions, with slide-in-right and slide-out-left
        // animations.
        val options = DelegatingWrapper.makeCustomAnimation(this, com.example.smartswitchaws.R.anim.slide_in_right, com.example.smartswitchaws.R.anim.slide_out_left)
        EventLogger(this, 23).log(AnalyticsKeys.LOCAL_TRANSFER_OPENED, "true")

        // Calling toString on a missing extra gives the text "null", so source is never null.
        source = intent.getStringExtra("user").toString()
        Log.e("TAG", "onCreate intent: $intent")
        // The native ad is requested only when the ad config or its native placement is enabled.
        // Otherwise the placeholder is hidden entirely.
        if (App.adsConfigEnabled || App.nativeAdsEnabled) {
            if (PermissionUtils.isNetworkAvailable(this)) {
                NativeAdLoader.load(
                    this,
                    binding.adContainer, f_2.b,
                    NativeAdSize.LARGE, app.adapter.CallbackAdapter(this,15))

            } else {
                binding.shimmerContainer.hideShimmer()
                binding.shimmerContainer.stopShimmer()
                val color = ContextCompat.getColor(this, 2131100558)
                binding.shimmerContainer.setBackgroundColor(color)
            }
        } else {
            // GONE makes the placeholder take no space in the layout.
            binding.shimmerContainer.visibility = View.GONE
            binding.shimmerContainer.hideShimmer()
            binding.shimmerContainer.stopShimmer()
        }

        // The string must contain "Help Center". If it does not, indexOf returns -1 and setSpan
        // throws. Since the phrase is 11 characters, a match at index 20 gives a span from 20 to
        // 31.
        val spannableString = SpannableString(getString(2132017457))
        val indexOf = spannableString.indexOf("Help Center")
        spannableString.setSpan(
            HelpCenterLinkSpan(this,3),
            indexOf,
            indexOf + 11,
            33
        )
        binding.fullText.text = spannableString
        // Without LinkMovementMethod, taps on the span do not reach the link.
        binding.fullText.setMovementMethod(LinkMovementMethod.getInstance())

        binding.back.setOnClickListener(BackClickListener(this, 5))

        // Create uses action index 0 and scan uses index 1; both share the same animation options.
        ShareButtonHelper.attachClick(binding.btnCreate, LocalTransferAction(this,options,0))

        ShareButtonHelper.attachClick(binding.btnScan, LocalTransferAction(this,options,1))
    }

    @SuppressLint("SuspiciousIndentation")
    override fun onBackPressed() {

        // "onBoarding" and "toLocalTransfer" both open HomeActivity with "user" set to
        // "onBoarding" and then finish. Any other source, including "null", only finishes.
        if (source == "onBoarding") {
            startActivity(Intent(this, HomeActivity::class.java).putExtra("user", "onBoarding"))
            finish()
            return
        }
        if (source == "toLocalTransfer") {
            startActivity(Intent(this, HomeActivity::class.java).putExtra("user", "onBoarding"))
            finish()
            return
        }
        finish()
    }
    override fun onResume() {
        super.onResume()
        // Missing keys read as false, so the placeholder stays for users with no record. The check
        // runs on every resume, so it also applies after onCreate has started loading an ad.
        val sharedPreferences = getSharedPreferences("my_prefs", MODE_PRIVATE)
        val isPremium = sharedPreferences.getBoolean("is_premium", false)
        val isNonPremium = sharedPreferences.getBoolean("is_reward", false)
        if (isPremium || isNonPremium) {
            binding.shimmerContainer.visibility = View.GONE
            return
        }
    }
}
