/*
 * Builds the ad layout in code on every setNativeAd call: a vertical column of three TextViews
 * inside a NativeAdView that is added to this FrameLayout.
 */
package com.example.smartswitchaws.ads

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * Native ad template (R.id.my_template): shows the ad's headline, body and call to action in a
 * NativeAdView.
 */
class TemplateView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    fun setNativeAd(nativeAd: NativeAd) {
        // Clears the previous ad's views, so a second call replaces the ad rather than stacking a
        // new one on it.
        removeAllViews()
        val adView = NativeAdView(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        val headline = TextView(context)
        headline.text = nativeAd.headline
        val body = TextView(context)
        body.text = nativeAd.body
        val callToAction = TextView(context)
        callToAction.text = nativeAd.callToAction
        column.addView(headline)
        column.addView(body)
        column.addView(callToAction)
        adView.addView(column)
        // The text views are registered as the ad's asset views before setNativeAd, the order the
        // Google Mobile Ads SDK expects for click and impression tracking.
        adView.headlineView = headline
        adView.bodyView = body
        adView.callToActionView = callToAction
        adView.setNativeAd(nativeAd)
        addView(adView)
    }
}
