package com.example.smartswitchaws.view.activities

import app.analytics.EventLogger
import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.card.MaterialCardView
import androidx.appcompat.app.AppCompatActivity
import androidx.activity.enableEdgeToEdge
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.HelpOptionClickListener
import databinding.ActivityHelpBinding
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.PermissionUtils
import androidx.viewbinding.ViewBindings
import androidx.core.view.ViewCompat

/**
 * Help screen. Each tappable entry gets a HelpOptionClickListener whose index picks the action, so
 * indices 0 to 4 must stay matched to the five views wired at the end of onCreate.
 */
class HelpActivity : AppCompatActivity() {
    lateinit var binding: ActivityHelpBinding
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558439, null, false)

        // Every required child of the layout must be present, otherwise the missing id is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imgBack = ViewBindings.findChildViewById<ImageView>(view, 2131362417) ?: missingView(2131362417)
        // These children are looked up only to confirm they exist. A missing one throws before the
        // screen is shown, and no reference to them is kept.
        ViewBindings.findChildViewById<ImageView>(view, 2131362421) ?: missingView(2131362421)
        ViewBindings.findChildViewById<ImageView>(view, 2131362424) ?: missingView(2131362424)
        ViewBindings.findChildViewById<ImageView>(view, 2131362425) ?: missingView(2131362425)
        ViewBindings.findChildViewById<ImageView>(view, 2131362426) ?: missingView(2131362426)
        ViewBindings.findChildViewById<ImageView>(view, 2131362427) ?: missingView(2131362427)
        ViewBindings.findChildViewById<ImageView>(view, 2131362407) ?: missingView(2131362407)
        ViewBindings.findChildViewById<ImageView>(view, 2131362408) ?: missingView(2131362408)
        ViewBindings.findChildViewById<ImageView>(view, 2131362410) ?: missingView(2131362410)
        ViewBindings.findChildViewById<ImageView>(view, 2131362437) ?: missingView(2131362437)
        // The inflated view is used as the root itself, so the layout's top element must be a
        // ConstraintLayout or this cast throws ClassCastException.
        val root = view as ConstraintLayout
        val clCreateHotspot =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363083) ?: missingView(2131363083)
        val clRemoteTransfer =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363084) ?: missingView(2131363084)
        val clDataTransfer =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363085) ?: missingView(2131363085)
        ViewBindings.findChildViewById<TextView>(view, 2131363237) ?: missingView(2131363237)
        ViewBindings.findChildViewById<TextView>(view, 2131363241) ?: missingView(2131363241)
        ViewBindings.findChildViewById<TextView>(view, 2131363242) ?: missingView(2131363242)
        ViewBindings.findChildViewById<TextView>(view, 2131363303) ?: missingView(2131363303)
        ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363320) ?: missingView(2131363320)
        ViewBindings.findChildViewById<MaterialCardView>(view, 2131363344) ?: missingView(2131363344)
        ViewBindings.findChildViewById<TextView>(view, 2131363464) ?: missingView(2131363464)
        ViewBindings.findChildViewById<TextView>(view, 2131363465) ?: missingView(2131363465)
        ViewBindings.findChildViewById<TextView>(view, 2131363505) ?: missingView(2131363505)
        val clJoinHotspot =
            ViewBindings.findChildViewById<ConstraintLayout>(view, 2131363604) ?: missingView(2131363604)
        binding = ActivityHelpBinding(root, imgBack, clCreateHotspot, clRemoteTransfer, clDataTransfer, clJoinHotspot)
        // Edge-to-edge is enabled before setContentView. The insets listener then goes on the same
        // root that was set as content.
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 2))


        PermissionUtils.setSystemBarColors(this, 2131099685, 2131099685, true)
        // This is logged on every onCreate, so a recreation such as a rotation logs the opening
        // again.
        EventLogger(this, 23).logEvent(AnalyticsKeys.HELP_OPENED, "true")

        binding.imgBack.setOnClickListener(HelpOptionClickListener(this, 0))
        binding.clJoinHotspot.setOnClickListener(HelpOptionClickListener(this, 1))
        binding.clCreateHotspot.setOnClickListener(HelpOptionClickListener(this, 2))
        binding.clDataTransfer.setOnClickListener(HelpOptionClickListener(this, 3))
        binding.clRemoteTransfer.setOnClickListener(HelpOptionClickListener(this, 4))

    }
}
