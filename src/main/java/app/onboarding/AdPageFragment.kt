/*
 * Builds an ad page from a lazily inflated AdPageBinding and puts a native ad in its ad frame. The
 * ad goes in right away if one is already loaded; otherwise it arrives through a callback left on
 * NativeAdHelper.
 */
package app.onboarding

import ads.NativeAdHelper
import app.core.AdLoaderCallback
import app.ui.deferred.BackClickListener
import androidx.fragment.app.Fragment
import databinding.AdPageBinding

class AdPageFragment : Fragment() {

    val binding: Lazy<Any> = lazy(DeferredInitializer(this, 0))

    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View {
        if (this.isAdded) {
            if (NativeAdHelper.isLoaded) {
                val activityContext = this.requireActivity()
                val adView = (this.binding.value as AdPageBinding).adFrame
                NativeAdHelper.populateNativeAd(activityContext, adView)
            }
            // Show the ad on this page once it has been loaded
            val callback = DeferredInitializer(this, 1)
            // The callback is registered even after an immediate fill, so whoever invokes
            // adLoaderCallback later fills this page's frame via DeferredInitializer id 1.
            NativeAdHelper.adLoaderCallback = object : AdLoaderCallback { override fun invoke(): Any? = callback() }
        }

        (binding.value as AdPageBinding).actionButton.setOnClickListener(BackClickListener(this, 11))

        return (binding.value as AdPageBinding).root
    }
}
