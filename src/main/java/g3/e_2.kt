package g3

/** A mediated native ad; [d] is told when its video completes. */
class e_2 {
    interface VideoCallback {
        fun onVideoComplete()
    }

    @JvmField
    var d: VideoCallback? = null
}
