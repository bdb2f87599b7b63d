package ads

/**
 * Full-screen ad events. Each listener overrides the events it handles.
 */
interface InterstitialAdListener {
    fun onAdLoaded() {}
    fun onAdFailedToLoad() {}
    fun onAdClosed() {}
    fun onAdSkipped() {}
    fun onAdDismissed() {}
    fun onAdFailed() {}
}
