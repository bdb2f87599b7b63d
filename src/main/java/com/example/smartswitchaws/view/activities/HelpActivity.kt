/*
 * Inflates the help screen's layout by hand, checks that each required child view is present, and
 * keeps the root, the back icon and four option cards in a binding. The screen is then drawn edge
 * to edge with an insets listener on the root, and an open event is logged. Each of the five views
 * gets its own HelpOptionClickListener, built from this activity and a distinct index from 0 to 4.
 */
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
import androidx.viewbinding.ViewBindings as ViewBindingHelper
import androidx.core.view.ViewCompat

class HelpActivity : AppCompatActivity() {
    /**
     * Set only in onCreate, so reading it before onCreate has run throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: ActivityHelpBinding
    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated with no parent and without attaching; the view joins the window later through
        // setContentView.
        val view = layoutInflater.inflate(2131558439, null, false)

        // Every required child of the layout must be present, otherwise the missing id is reported
        fun missingView(id: Int): Nothing =
            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(id))

        val imgBack = ViewBindingHelper.findChildViewById(view, 2131362417) as ImageView? ?: missingView(2131362417)
        // Lookups whose results are thrown away still act as presence checks. A missing id ends in
        // missingView, and a view of another type fails the cast with ClassCastException.
        ViewBindingHelper.findChildViewById(view, 2131362421) as ImageView? ?: missingView(2131362421)
        ViewBindingHelper.findChildViewById(view, 2131362424) as ImageView? ?: missingView(2131362424)
        ViewBindingHelper.findChildViewById(view, 2131362425) as ImageView? ?: missingView(2131362425)
        ViewBindingHelper.findChildViewById(view, 2131362426) as ImageView? ?: missingView(2131362426)
        ViewBindingHelper.findChildViewById(view, 2131362427) as ImageView? ?: missingView(2131362427)
        ViewBindingHelper.findChildViewById(view, 2131362407) as ImageView? ?: missingView(2131362407)
        ViewBindingHelper.findChildViewById(view, 2131362408) as ImageView? ?: missingView(2131362408)
        ViewBindingHelper.findChildViewById(view, 2131362410) as ImageView? ?: missingView(2131362410)
        ViewBindingHelper.findChildViewById(view, 2131362437) as ImageView? ?: missingView(2131362437)
        // The layout's root must be a ConstraintLayout, or this cast throws.
        val root = view as ConstraintLayout
        val clCreateHotspot =
            ViewBindingHelper.findChildViewById(view, 2131363083) as ConstraintLayout? ?: missingView(2131363083)
        val clRemoteTransfer =
            ViewBindingHelper.findChildViewById(view, 2131363084) as ConstraintLayout? ?: missingView(2131363084)
        val clDataTransfer =
            ViewBindingHelper.findChildViewById(view, 2131363085) as ConstraintLayout? ?: missingView(2131363085)
        ViewBindingHelper.findChildViewById(view, 2131363237) as TextView? ?: missingView(2131363237)
        ViewBindingHelper.findChildViewById(view, 2131363241) as TextView? ?: missingView(2131363241)
        ViewBindingHelper.findChildViewById(view, 2131363242) as TextView? ?: missingView(2131363242)
        ViewBindingHelper.findChildViewById(view, 2131363303) as TextView? ?: missingView(2131363303)
        ViewBindingHelper.findChildViewById(view, 2131363320) as ConstraintLayout? ?: missingView(2131363320)
        ViewBindingHelper.findChildViewById(view, 2131363344) as MaterialCardView? ?: missingView(2131363344)
        ViewBindingHelper.findChildViewById(view, 2131363464) as TextView? ?: missingView(2131363464)
        ViewBindingHelper.findChildViewById(view, 2131363465) as TextView? ?: missingView(2131363465)
        ViewBindingHelper.findChildViewById(view, 2131363505) as TextView? ?: missingView(2131363505)
        val clJoinHotspot =
            ViewBindingHelper.findChildViewById(view, 2131363604) as ConstraintLayout? ?: missingView(2131363604)
        // Only six of the views found above are kept; the others were only checked for presence.
        binding = ActivityHelpBinding(root, imgBack, clCreateHotspot, clRemoteTransfer, clDataTransfer, clJoinHotspot)
        enableEdgeToEdge()
        setContentView(binding.root)
        // Registered after setContentView on the same root. With edge-to-edge on, the content
        // draws behind the system bars, so window insets reach this listener.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackAdapter(this, 2))


        PermissionUtils.setSystemBarColors(this, 2131099685, 2131099685, true)
        // Runs on every onCreate, so a recreated activity, for example after rotation, logs the
        // event again.
        EventLogger(this, 23).log(AnalyticsKeys.HELP_OPENED, "true")

        // The index passed with this activity is the only thing that tells the five listeners
        // apart: 0 for back, then 1 to 4 for the option cards.
        binding.imgBack.setOnClickListener(HelpOptionClickListener(this, 0))
        binding.clJoinHotspot.setOnClickListener(HelpOptionClickListener(this, 1))
        binding.clCreateHotspot.setOnClickListener(HelpOptionClickListener(this, 2))
        binding.clDataTransfer.setOnClickListener(HelpOptionClickListener(this, 3))
        binding.clRemoteTransfer.setOnClickListener(HelpOptionClickListener(this, 4))

    }
}
