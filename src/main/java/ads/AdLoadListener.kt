/*
 * Forwards AdMob load results to a callback, and the mode given at construction decides how. Mode
 * 0 casts the target to CallbackAdapter and sets AdsInitializer.isAdLoaded on success. Mode 1
 * casts the target to NativeAdCallback, logs failures and reports only failures. Mode 2 clears
 * AdsInitializer.isNativeLoading on both outcomes, so another native request can start.
 */
package ads

import adcallbacks.NativeAdCallback
import android.util.Log
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import app.transfer.callbacks.CallbackAdapter

class AdLoadListener(private val target: AdLoadCallback?, private val mode: Int) : AdListener() {

    override fun onAdFailedToLoad(error: LoadAdError) {
        when (mode) {
            0 -> {
                super.onAdFailedToLoad(error)
                (target as CallbackAdapter).onAdFailedToLoad()
            }

            1 -> {
                (target as NativeAdCallback).onAdFailedToLoad()
                Log.e("Ads", "Native failed: $error")
            }

            else -> {
                // Any mode other than 0 or 1 lands here, so only mode 2 failures reset the flag; a
                // mode 1 failure leaves it as it was.
                AdsInitializer.isNativeLoading = false
                target?.onAdFailedToLoad()
            }
        }
    }

    override fun onAdLoaded() {
        when (mode) {
            0 -> {
                super.onAdLoaded()
                AdsInitializer.isAdLoaded = true
                (target as CallbackAdapter).onAdLoaded()
            }

            2 -> {
                AdsInitializer.isNativeLoading = false
                Log.e("NativeNew", "native loaded")
                target?.onAdLoaded()
            }

            else -> super.onAdLoaded()
        }
    }
}
