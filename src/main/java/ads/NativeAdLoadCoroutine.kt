package ads

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.example.smartswitchaws.app.App
import com.example.smartswitchaws.view.activities.on_boardings.fragments.OnBoardingActivity1
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.nativead.NativeAdOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Preloads the full-screen onboarding native ad into NativeAdHelper; the page waiting for it is
 * called back once it is there. The pages' progress bars follow the preload.
 */
class NativeAdLoadCoroutine(private val activity: OnBoardingActivity1) : suspend (CoroutineScope) -> Unit {

    @Suppress("UNCHECKED_CAST")
    private val progress: MutableLiveData<Int>
        get() = OnBoardingActivity1.preloadProgressLiveData as MutableLiveData<Int>

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            progress.value = 10
            val loader = AdLoader.Builder(activity, App.nativeOnboardingAdId)
                .forNativeAd { ad ->
                    if (activity.isFinishing || activity.isDestroyed) {
                        ad.destroy()
                        return@forNativeAd
                    }
                    NativeAdHelper.nativeAd?.destroy()
                    NativeAdHelper.nativeAd = ad
                    NativeAdHelper.isLoaded = true
                    NativeAdHelper.isFailed = false
                    progress.value = 100
                    NativeAdHelper.adLoaderCallback?.invoke()
                }
                .withAdListener(object : AdListener() {
                    override fun onAdFailedToLoad(error: LoadAdError) {
                        Log.e("NativeAd", "onboarding native failed: " + error.message)
                        NativeAdHelper.isFailed = true
                        progress.value = 100
                    }
                })
                .withNativeAdOptions(
                    NativeAdOptions.Builder()
                        .setVideoOptions(VideoOptions.Builder().setStartMuted(true).build())
                        .build()
                )
                .build()
            progress.value = 50
            loader.loadAd(AdRequest.Builder().build())
        }
    }
}
