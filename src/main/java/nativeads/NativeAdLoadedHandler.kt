/*
 * Kind 4 hands the loaded ad to a TemplateView and tells a callback; every other kind binds the
 * ad's assets into a NativeAdView by hand and swaps it into a container. first, second and third
 * must hold the chosen kind's types, or the casts throw ClassCastException.
 */
package nativeads

import ads.AdLoadCallback
import ads.NativeAdSize
import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.RatingBar
import android.widget.TextView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.ads.TemplateView
import com.google.android.gms.ads.nativead.MediaView
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdView

/**
 * A native ad arrived.
 * kind 3 (container, ad view, size): the ad is bound into the ad view, which replaces the
 * container's content.
 * kind 4 (activity, template view, callback): the ad goes into the template view and the callback
 * hears that it loaded; on a closing screen the ad is destroyed instead.
 */
class NativeAdLoadedHandler(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : NativeAd.OnNativeAdLoadedListener {

    override fun onNativeAdLoaded(nativeAd: NativeAd) {
        when (kind) {
            4 -> {
                val activity = first as Activity
                // An ad arriving after the screen began closing is destroyed to release it, and
                // the callback is not told.
                if (activity.isFinishing || activity.isDestroyed) {
                    nativeAd.destroy()
                    return
                }
                // A null template view still lets the callback hear that the ad loaded, though
                // nothing shows it.
                val templateView = second as TemplateView?
                templateView?.setNativeAd(nativeAd)
                (third as AdLoadCallback).onAdLoaded()
            }
            else -> {
                val container = first as ViewGroup
                val adView = second as NativeAdView
                val size = third as NativeAdSize
                bind(nativeAd, adView, size)
                // adView must have no parent, or addView throws IllegalStateException; the
                // container ends up holding only the ad and is made visible.
                container.removeAllViews()
                container.addView(adView)
                container.visibility = View.VISIBLE
            }
        }
    }

    private fun bind(nativeAd: NativeAd, adView: NativeAdView, size: NativeAdSize) {
        // Each asset view is looked up by id and skipped when the layout lacks it; assigned views
        // are registered on adView so the SDK treats them as parts of the ad.
        val headline = adView.findViewById<TextView>(R.id.ad_headline)
        headline?.text = nativeAd.headline
        adView.headlineView = headline
        // SMALL layouts never get media content, even if ad_media exists.
        if (size != NativeAdSize.SMALL) {
            val media = adView.findViewById<MediaView>(R.id.ad_media)
            if (media != null) {
                media.mediaContent = nativeAd.mediaContent
                adView.mediaView = media
            }
        }
        val body = adView.findViewById<TextView>(R.id.ad_body)
        if (body != null) {
            body.text = nativeAd.body
            // Missing text hides the view with INVISIBLE, which keeps its space so the layout does
            // not shift.
            body.visibility = if (nativeAd.body == null) View.INVISIBLE else View.VISIBLE
            adView.bodyView = body
        }
        val action = adView.findViewById<Button>(R.id.ad_call_to_action)
        if (action != null) {
            action.text = nativeAd.callToAction
            action.visibility = if (nativeAd.callToAction == null) View.INVISIBLE else View.VISIBLE
            adView.callToActionView = action
        }
        val icon = adView.findViewById<ImageView>(R.id.ad_app_icon)
        if (icon != null) {
            val image = nativeAd.icon
            if (image != null) icon.setImageDrawable(image.drawable)
            // A missing icon uses GONE instead, freeing its space.
            icon.visibility = if (image == null) View.GONE else View.VISIBLE
            adView.iconView = icon
        }
        val stars = adView.findViewById<RatingBar>(R.id.ad_stars)
        if (stars != null) {
            val rating = nativeAd.starRating
            if (rating != null) stars.rating = rating.toFloat()
            stars.visibility = if (rating == null) View.INVISIBLE else View.VISIBLE
            adView.starRatingView = stars
        }
        val advertiser = adView.findViewById<TextView>(R.id.ad_advertiser)
        if (advertiser != null) {
            advertiser.text = nativeAd.advertiser
            advertiser.visibility = if (nativeAd.advertiser == null) View.INVISIBLE else View.VISIBLE
            adView.advertiserView = advertiser
        }
        // setNativeAd comes last, after every asset view is assigned.
        adView.setNativeAd(nativeAd)
    }
}
