/*
 * Everything is set up once in onCreate. The lazily built binding becomes the content view, each
 * reason row and button gets a listener holding this activity, and the banner loads last.
 * showReasonChecked keeps at most one of the four checks visible.
 */
package com.example.smartswitchaws.view.activities

import ads.BannerAds
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import app.databinding.UninstallBinding
import app.ui.handlers.BaseActivity
import app.ui.handlers.UninstallAction
import app.ui.handlers.UninstallClickListener
import app.ui.handlers.UninstallReasonClickListener

/**
 * Uninstall feedback (launcher shortcut "uninstall"): pick a reason (UninstallReasonClickListener
 * 0-3), then uninstall (UninstallClickListener 2), keep the app (1) or close (0).
 */
class UninstallActivity : BaseActivity() {
    @JvmField
    var selectedReason: String = ""

    /**
     * Built by UninstallAction on first access; setContentView in onCreate is that first access,
     * so every later use, including the listeners handed this binding, shares the views on screen.
     */
    @Suppress("UNCHECKED_CAST")
    val binding: UninstallBinding by lazy(UninstallAction(this, 3) as () -> UninstallBinding)

    companion object {
        @JvmField
        var DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Every listener gets this activity and the same binding, so the checks it changes are the
        // ones shown.
        binding.reasonAdsRow.setOnClickListener(UninstallReasonClickListener(this, binding, 0))
        binding.reasonFeatureRow.setOnClickListener(UninstallReasonClickListener(this, binding, 1))
        binding.reasonNoNeedRow.setOnClickListener(UninstallReasonClickListener(this, binding, 2))
        binding.reasonTooSlowRow.setOnClickListener(UninstallReasonClickListener(this, binding, 3))
        binding.backButton.setOnClickListener(UninstallClickListener(this, 0))
        binding.keepAppText.setOnClickListener(UninstallClickListener(this, 1))
        binding.uninstallButton.setOnClickListener(UninstallClickListener(this, 2))

        BannerAds.loadBanner(this, binding.bannerContainer)
    }

    /** Shows the check of the chosen reason only. */
    fun showReasonChecked(check: ImageView) {
        for (view in listOf(binding.checkAds, binding.checkFeature, binding.checkNoNeed, binding.checkTooSlow)) {
            // INVISIBLE rather than GONE keeps each check's space, so the rows don't shift when
            // the choice moves; passing a view outside this list hides all four.
            view.visibility = if (view === check) View.VISIBLE else View.INVISIBLE
        }
    }
}
