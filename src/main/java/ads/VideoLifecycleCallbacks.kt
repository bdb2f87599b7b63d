package ads

import android.util.Log
import com.google.android.gms.ads.VideoController

/**
 * Video events of a native ad's media.
 */
class VideoLifecycleCallbacks : VideoController.VideoLifecycleCallbacks() {

    override fun onVideoEnd() {
        Log.d("NativeAd", "Video playback has ended.")
        super.onVideoEnd()
    }
}
