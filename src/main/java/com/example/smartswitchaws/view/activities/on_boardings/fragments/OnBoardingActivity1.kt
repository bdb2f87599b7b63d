/*
 * Builds a five-page pager, four content pages plus the ad page at index 2, and four indicator
 * dots. positionToDotIndex maps each pager position to a dot, so the ad page has none. A coroutine
 * in lifecycleScope handles ad display. preparePage fills the ad page once its native ad has
 * loaded. nextPage, bound to both bottom buttons, advances the pager or opens Home and finishes.
 */
package com.example.smartswitchaws.view.activities.on_boardings.fragments

import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.activity.enableEdgeToEdge
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import app.onboarding.AdDisplayCoroutine
import app.onboarding.AdPageFragment
import app.onboarding.CallbackDispatcher
import app.onboarding.DeferredInitializer
import ads.NativeAdHelper
import app.onboarding.OnBoardingPageFourFragment
import app.onboarding.OnBoardingPageOneFragment
import app.onboarding.OnBoardingPageThreeFragment
import app.onboarding.OnBoardingPageTwoFragment
import app.ui.handlers.BaseActivity
import app.ui.handlers.OnboardingPageChangeListener
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HomeActivity
import databinding.ActivityOnBoarding1Binding
import kotlinx.coroutines.launch

/**
 * Onboarding after the language screen ("fromKeaay"): four pages with the full-screen native ad
 * page between the second and third (OnboardingPageChangeListener 1 moves the dots and shows the
 * native), then Home.
 */
class OnBoardingActivity1 : BaseActivity() {
    lateinit var binding: ActivityOnBoarding1Binding
    /**
     * Indexed by pager position, giving the dot to highlight; -1 marks the ad page at position 2,
     * which has no dot. Example: position 3 lights dot 2.
     */
    val positionToDotIndex = intArrayOf(0, 1, -1, 2, 3)
    /**
     * Must equal the number of non-negative entries in positionToDotIndex, here 4.
     */
    val dotCount = 4
    val dots = ArrayList<ImageView>()
    var nativeHidden = false
    var nativeShown = false
    /**
     * This order sets the pager positions, so moving AdPageFragment means changing
     * positionToDotIndex too; getItem hands out these same instances rather than new ones.
     */
    private val pages: List<Fragment> = listOf(
        OnBoardingPageOneFragment(), OnBoardingPageTwoFragment(), AdPageFragment(),
        OnBoardingPageThreeFragment(), OnBoardingPageFourFragment()
    )

    companion object {
        val preloadProgressLiveData = MutableLiveData(0)
    }

    /** Position of the page on screen. */
    object pageTracker {
        /**
         * As an object it lives beyond this activity and keeps the last position until updated.
         */
        var position = 0

        fun update(page: Int) {
            position = page
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnBoarding1Binding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(binding.root)
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, CallbackDispatcher(this, 0))

        for (i in 0 until dotCount) {
            val dot = ImageView(this)
            // Dot 0 starts with indicator_selected and the rest with indicator_selected_large,
            // matching the first page shown.
            dot.setImageDrawable(ContextCompat.getDrawable(this,
                if (i == 0) R.drawable.indicator_selected else R.drawable.indicator_selected_large))
            binding.dotsLayout.addView(dot, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT))
            dots.add(dot)
        }

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps off-screen pages below RESUMED, so only the
        // visible page is resumed.
        binding.onBoardingPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getCount(): Int = pages.size
            override fun getItem(position: Int): Fragment = pages[position]
        }
        binding.onBoardingPager.addOnPageChangeListener(OnboardingPageChangeListener(this, 1))
        // Runs in lifecycleScope and is cancelled with the activity.
        lifecycleScope.launch(block = AdDisplayCoroutine(this))

        binding.btnSubscribe.setOnClickListener { nextPage() }
        binding.LnLTrial.setOnClickListener { nextPage() }
    }

    /** Puts the loaded native ad on the ad page at [page] before it comes on screen. */
    fun preparePage(page: Int) {
        // page must be 0 to 4 for the list lookup; any page that isn't the ad page returns at
        // once.
        val adPage = pages[page] as? AdPageFragment ?: return
        // Needs both an attached fragment and a loaded ad; otherwise nothing happens and a later
        // call can try again.
        if (adPage.isAdded && NativeAdHelper.isLoaded) DeferredInitializer(adPage, 1).invoke()
    }

    /** Next page, or Home after the last one. */
    fun nextPage() {
        val pager = binding.onBoardingPager
        // Example: from position 3 of 5 the pager moves to 4; from 4 Home starts and finish()
        // removes onboarding from the back stack.
        if (pager.currentItem < pages.size - 1) {
            pager.currentItem = pager.currentItem + 1
        } else {
            startActivity(Intent(this, HomeActivity::class.java))
            finish()
        }
    }
}
