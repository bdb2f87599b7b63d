/*
 * Keeps an optional video listener, null until a caller assigns one.
 */
package nativeads

/** A mediated native ad; [videoCallback] is told when its video completes. */
class MediatedNativeAd {
    interface VideoCallback {
        fun onVideoComplete()
    }

    @JvmField
    var videoCallback: VideoCallback? = null
}
