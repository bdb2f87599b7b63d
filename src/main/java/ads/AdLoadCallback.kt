package ads

/**
 * Result of an ad request: one of the two is called once per request.
 */
interface AdLoadCallback {
    fun onAdLoaded()
    fun onAdFailedToLoad()
}
