package app.onboarding

import ads.NativeAdHelper
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import databinding.AdPageBinding
import androidx.viewbinding.ViewBindings

/**
 * Callback for [AdPageFragment]: id 0 inflates the page binding,
 * any other id shows the native ad in the page's ad frame.
 */
class DeferredInitializer(
    val fragment: AdPageFragment,
    val callbackId: Int
) : () -> Any {

    override fun invoke(): Any {
        when (callbackId) {
            0 -> {
                // Inflate the ad page layout and bind its required child views
                val view = fragment.layoutInflater.inflate(2131558545, null, false)
                // Holds the id of the view being looked up, so the exception names the first
                // required view that is missing.
                var missingId = 2131362003
                val actionButton = ViewBindings.findChildViewById<ConstraintLayout>(view, 2131362003)
                if (actionButton != null) {
                    missingId = 2131362288
                    val adFrame = ViewBindings.findChildViewById<LinearLayout>(view, 2131362288)
                    if (adFrame != null) {
                        return AdPageBinding(view as ConstraintLayout, actionButton, adFrame)
                    }
                }
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }
            else -> {
                val activityContext = fragment.requireActivity()
                // Reading binding.value inflates the page through the id-0 callback if that has
                // not happened yet.
                val adView = (fragment.binding.value as AdPageBinding).adFrame
                NativeAdHelper.populateNativeAd(activityContext, adView)
                // Unit satisfies the Any return type.
                return Unit
            }
        }
    }
}
