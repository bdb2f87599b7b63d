/*
 * Shows the local-transfer screen. onCreate builds the binding from a fixed set of required views,
 * applies the status styling and reads the "user" extra. It also makes the "Help Center" phrase of
 * the info text clickable and wires two cards and two images to PhoneCloneClickListener modes 0 to
 * 3, plus a back-press callback. On every resume, onResume decides again whether the ad container
 * is hidden or a medium banner is requested, based on "is_premium", "is_reward", the app ad flags
 * and connectivity.
 */
package com.example.smartswitchaws.view.activities

import ads.BannerAds
import app.analytics.EventLogger
import bindings.LocalTransferBinding
import callbacks.BackPressCallback
import app.transfer.HelpCenterLinkSpan
import androidx.appcompat.app.AppCompatActivity
import app.ui.handlers.PhoneCloneClickListener
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.PermissionUtils

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView

import androidx.activity.enableEdgeToEdge
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.viewbinding.ViewBindings

import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App

/**
 * Back handling goes through the OnBackPressedDispatcher callback registered in onCreate rather
 * than an onBackPressed override.
 */
class PhoneCloneSendReceive : AppCompatActivity() {

    /**
     * Set once in onCreate; requireBinding() just returns it, so calling it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: LocalTransferBinding
    fun requireBinding(): LocalTransferBinding {
        return binding
    }
    /**
     * Replaced in onCreate by the "user" extra; a missing extra becomes the string "null", because
     * toString is called on the nullable value.
     */
    var userSource = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Styled with third_color before the layout is inflated and set as content.
        PermissionUtils.applyStyle(
            this,
            R.color.third_color,
            R.color.third_color,
            true
        )




        val rootView = layoutInflater.inflate(2131558454, null, false)

        // Every required child view must be present in the inflated layout
        fun missingView(id: Int): Nothing = throw NullPointerException(
            "Missing required view with ID: ".plus(rootView.resources.getResourceName(id))
        )

        val adContainer = ViewBindings.findChildViewById<LinearLayout>(rootView, 2131361872)
            ?: missingView(2131361872)
        val firstCard = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362039)
            ?: missingView(2131362039)
        val secondCard = ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362041)
            ?: missingView(2131362041)
        val firstImage = ViewBindings.findChildViewById<ImageView>(rootView, 2131362417)
            ?: missingView(2131362417)
        // Several lookups discard their result; they only make inflation fail with the view's
        // resource name when that child is absent.
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362422)
            ?: missingView(2131362422)
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362428)
            ?: missingView(2131362428)
        val secondImage = ViewBindings.findChildViewById<ImageView>(rootView, 2131362429)
            ?: missingView(2131362429)
        ViewBindings.findChildViewById<ImageView>(rootView, 2131362430)
            ?: missingView(2131362430)
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131362444)
            ?: missingView(2131362444)
        val infoText = ViewBindings.findChildViewById<TextView>(rootView, 2131362445)
            ?: missingView(2131362445)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362585)
            ?: missingView(2131362585)
        ViewBindings.findChildViewById<LinearLayout>(rootView, 2131362586)
            ?: missingView(2131362586)
        ViewBindings.findChildViewById<ScrollView>(rootView, 2131363054)
            ?: missingView(2131363054)
        ViewBindings.findChildViewById<ConstraintLayout>(rootView, 2131363320)
            ?: missingView(2131363320)
        ViewBindings.findChildViewById<TextView>(rootView, 2131363436)
            ?: missingView(2131363436)
        ViewBindings.findChildViewById<TextView>(rootView, 2131363472)
            ?: missingView(2131363472)
        ViewBindings.findChildViewById<TextView>(rootView, 2131363474)
            ?: missingView(2131363474)
        ViewBindings.findChildViewById<TextView>(rootView, 2131363487)
            ?: missingView(2131363487)
        ViewBindings.findChildViewById<TextView>(rootView, 2131363505)
            ?: missingView(2131363505)

        // Only the root, the ad container, both cards, both images and the info text are kept for
        // later use.
        binding = LocalTransferBinding(
            rootView as ConstraintLayout,
            adContainer,
            firstCard,
            secondCard,
            firstImage,
            secondImage,
            infoText,
            4
        )
        enableEdgeToEdge()
        setContentView(requireBinding().root)
        // Pads the root by the system-bar insets, then consumes them so children do not pad again.
        ViewCompat.setOnApplyWindowInsetsListener(requireBinding().root) { view: View, insets: WindowInsetsCompat ->

            view.setPadding(
                insets.systemWindowInsetLeft,
                insets.systemWindowInsetTop,
                insets.systemWindowInsetRight,
                insets.systemWindowInsetBottom
            )

            insets.consumeSystemWindowInsets()
        }
        Log.e("TAG", "onCreate of PhoneCloneSendReceive")
        userSource = (intent.getStringExtra("user") as String?).toString()
        Log.e("TAG", "onCreate intent: " + intent )


        EventLogger(this, 23).log(AnalyticsKeys.PHONE_CLONE_CREATE_EVENT, "true ")
        // Any exception while building the span is swallowed, leaving infoText with its layout
        // text and no link.
        try {
            val text = getString(R.string.info)
            val spannable = SpannableString(text)
            val targetText = "Help Center"
            // Exact, case-sensitive search; for "See Help Center now", startIndex is 4 and the
            // span covers 4 to 15, the 11 characters of the target. A translation without the
            // phrase gets -1, a log line and unlinked text.
            val startIndex = text.indexOf(targetText)
            if (startIndex >= 0) {
                val clickableSpan = HelpCenterLinkSpan(this, 5)
                spannable.setSpan(
                    clickableSpan, startIndex, startIndex + targetText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                Log.e("PhoneCloneSendReceive", "Target text '$targetText' not found in info string")
            }

            requireBinding().infoText.text = spannable


            // Set LinkMovementMethod to make the SpannableString clickable
            requireBinding().infoText.movementMethod = LinkMovementMethod.getInstance()
            requireBinding().infoText.highlightColor = Color.TRANSPARENT // Ensures no background highlight
            requireBinding().infoText.movementMethod = LinkMovementMethod.getInstance()
        } catch (e: Exception) {
        }

        // The four views share one listener class, told apart by mode: 0 for the first image, 1
        // for the second image, 2 for the second card and 3 for the first card.
        requireBinding().firstImage.setOnClickListener(PhoneCloneClickListener(this, 0))
        // Registered with this activity as lifecycle owner, so the callback is only active while
        // the activity is started and is removed when it is destroyed.
        onBackPressedDispatcher.addCallback(this, BackPressCallback(this, 2))
        requireBinding().secondImage.setOnClickListener(PhoneCloneClickListener(this, 1))
        requireBinding().secondCard.setOnClickListener(PhoneCloneClickListener(this, 2))
        requireBinding().firstCard.setOnClickListener(PhoneCloneClickListener(this, 3))
    }
    override fun onResume() {
        // Premium, or non-premium with "is_reward", hides the container; this method only ever
        // sets visibility to GONE and never back to visible.
        val sharedPreferences = getSharedPreferences("my_prefs", MODE_PRIVATE)
        val prfs = sharedPreferences.getBoolean("is_premium", false)
        if(!prfs){
            val sharedPreferences1 = getSharedPreferences("my_prefs", MODE_PRIVATE)
            val isitReward = sharedPreferences1.getBoolean("is_reward", false)
            if (isitReward){
                requireBinding().adContainer.visibility = View.GONE
            }

        }else{
            requireBinding().adContainer.visibility = View.GONE
        }
        // A separate check from the one above: when either ad flag is on and the device is
        // connected, a medium banner is requested into the container whatever the premium and
        // reward flags say.
        if (!App.adsConfigEnabled && !App.nativeAdsEnabled) {
            requireBinding().adContainer.visibility = View.GONE
        } else {
            val isConnected = PermissionUtils.isConnected(this)
            if (isConnected) {
                BannerAds.loadMediumBanner(
                    this@PhoneCloneSendReceive,
                    requireBinding().adContainer,
                    null,
                    12
                )
            } else {
                requireBinding().adContainer.visibility = View.GONE
            }
        }

        // super.onResume runs after the ad work.
        super.onResume()
    }

    companion object {
        /** Flag read (and not used) by PhoneCloneClickListener's branches. */
        @JvmField
        var DEFAULT_FLAG = 0
    }
}
