/*
 * A Runnable that fills an onboarding screen's container with a fresh native ad layout and
 * requests an ad for it. run clears the container, inflates the given layout and finds the
 * TemplateView with id my_template. It hands that view and the callback to NativeAdLoadedHandler,
 * while load failures go to AdLoadListener in mode 1, which calls the callback's onAdFailedToLoad.
 * Video ads start muted.
 */
package ads

import adcallbacks.NativeAdCallback
import android.view.LayoutInflater
import android.view.View
import android.widget.RelativeLayout
import com.example.smartswitchaws.R
import com.example.smartswitchaws.ads.TemplateView
import com.example.smartswitchaws.view.activities.OnboardingActivity
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import nativeads.NativeAdLoadedHandler

class NativeAdInflater(
    private val container: RelativeLayout,
    private val layoutId: Int,
    private val inflater: LayoutInflater,
    private val activity: OnboardingActivity,
    private val adUnitId: String,
    private val callback: NativeAdCallback
) : Runnable {

    override fun run() {
        var view = container as View
        container.removeAllViews()

        // Attaching through inflate returns the container, so view stays the container and the
        // template is searched for inside it. Other layouts are inflated detached, added by hand,
        // and searched from their own root.
        if (layoutId == R.layout.ad_unified_compact) {
            inflater.inflate(layoutId, container, true)
        } else {
            view = inflater.inflate(layoutId, container, false)
            container.addView(view)
        }


        val templateView = view.findViewById<TemplateView>(R.id.my_template)

        val adLoader = AdLoader.Builder(activity, adUnitId)
            .forNativeAd(
                NativeAdLoadedHandler(
                    activity,
                    templateView,
                    callback,
                    4
                )
            )
            .withNativeAdOptions(
                NativeAdOptions.Builder()
                    .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                    .build()
            )
            .withAdListener(
                AdLoadListener(
                    callback,
                    1
                )
            )
            .build()

        adLoader.loadAd(AdRequest.Builder().build())
    }
}
