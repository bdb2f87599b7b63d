/*
 * Checks that the home screen hosts HomeFragment in homeFragmentContainer with a native ad, and
 * that the ad goes away once the premium flag is set. Every call to fragment() opens a new
 * HomeActivity through Screens.open, so the second lookup reads the preference written just before
 * it.
 */
package com.example.smartswitchaws.fragments

import android.view.View
import android.view.ViewGroup
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HomeActivity
import com.example.smartswitchaws.view.activities.Screens.open
import com.example.smartswitchaws.view.activities.Screens.prefs
import com.google.android.gms.ads.nativead.NativeAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class HomeFragmentTest {
    /**
     * The cast throws if the container holds a fragment of another type.
     */
    private fun fragment(): HomeFragment =
        open(HomeActivity::class.java).supportFragmentManager.findFragmentById(R.id.homeFragmentContainer) as HomeFragment

    @Test fun homeHostsTheFragmentWithItsNativeAd() {
        val binding = fragment().getBinding()
        assertEquals(View.VISIBLE, binding.adContainer.visibility)
        assertTrue((binding.adContainer as ViewGroup).getChildAt(0) is NativeAdView)
        assertEquals(View.GONE, binding.premiumLayout.visibility)

        // commit() writes synchronously, so the activity opened on the next line already reads
        // is_premium as true.
        prefs().edit().putBoolean("is_premium", true).commit()
        assertEquals(View.GONE, fragment().getBinding().adContainer.visibility)
    }
}
