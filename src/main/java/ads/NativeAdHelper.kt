/*
 * Shows a preloaded Google Mobile Ads native ad inside a caller-supplied LinearLayout, or hides
 * that layout for users flagged as premium or rewarded. The singleton keeps the ad and its
 * load-status fields as shared mutable state. populateNativeAd reads nativeAd, inflates
 * ad_unified, wires each asset view, copies the ad's assets in and finally hands the ad to the
 * NativeAdView. nativeAd must be set before the call, because while it is null the holder is left
 * exactly as it was.
 */
package ads

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RatingBar
import android.widget.TextView
import app.core.AdLoaderCallback
import com.example.smartswitchaws.R
import com.example.smartswitchaws.app.App
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

@SuppressLint("StaticFieldLeak")
@Suppress("ObjectPropertyName")
object NativeAdHelper {
    @JvmField
    val appKey = App.adTestDeviceId

    @JvmField
    var nativeAd: NativeAd? = null
    @JvmField
    var adLoaderCallback: AdLoaderCallback? = null
    @JvmField
    var isLoaded = false
    @JvmField
    var isFailed = false


    @JvmStatic
    fun populateNativeAd(mContext: Activity, nativeAdLayoutHolder: LinearLayout) {
        // Either flag hides the ad. Both are read from "my_prefs" with a false default, so when
        // neither key is stored the ad is shown.
        if (mContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getBoolean("is_premium", false) || mContext.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).getBoolean("is_reward", false))
            nativeAdLayoutHolder.visibility = View.GONE
        else {
            val adView: NativeAdView =
                    mContext.layoutInflater
                            .inflate(R.layout.ad_unified, nativeAdLayoutHolder, false) as NativeAdView
            nativeAd?.let { mNativeAd ->
                nativeAdLayoutHolder.removeAllViews()
                nativeAdLayoutHolder.addView(adView)

                // The asset views are assigned before setNativeAd so the SDK can tie clicks and
                // impressions to them. The ids must exist in ad_unified, or the non-null casts
                // below throw.
                adView.mediaView = adView.findViewById(R.id.ad_media)
                adView.headlineView = adView.findViewById(R.id.ad_headline)
                adView.bodyView = adView.findViewById(R.id.ad_body)
                adView.callToActionView = adView.findViewById(R.id.ad_call_to_action)
                adView.iconView = adView.findViewById(R.id.ad_app_icon)
                adView.starRatingView = adView.findViewById(R.id.ad_stars)
                adView.advertiserView = adView.findViewById(R.id.ad_advertiser)

                // Some assets are guaranteed to be in every NativeAd.
                (adView.headlineView as TextView).text = mNativeAd.headline
                adView.mediaView!!.mediaContent = mNativeAd.mediaContent

                // These assets aren't guaranteed to be in every NativeAd, so it's important to
                // check before trying to display them.
                if (mNativeAd.body != null) {
                    (adView.bodyView as TextView).text = mNativeAd.body
                }
                if (mNativeAd.callToAction != null) {
                    (adView.callToActionView as Button).text = mNativeAd.callToAction
                }
                if (mNativeAd.icon != null) {
                    (adView.iconView as ImageView).setImageDrawable(mNativeAd.icon!!.drawable)
                }
                if (mNativeAd.starRating != null) {
                    (adView.starRatingView as RatingBar?)?.rating = mNativeAd.starRating!!.toFloat()
                }
                if (mNativeAd.advertiser != null) {
                    (adView.advertiserView as TextView).text = mNativeAd.advertiser
                }

                // This method tells the Google Mobile Ads SDK that you have finished populating
                // your native ad view with this native ad.
                adView.setNativeAd(mNativeAd)
                val vc = mNativeAd.mediaContent!!.videoController

                // Attach lifecycle callbacks only when the ad carries a video asset.
                if (vc.hasVideoContent()) {
                    vc.videoLifecycleCallbacks = VideoLifecycleCallbacks()
                }
            }
        }
    }
}
