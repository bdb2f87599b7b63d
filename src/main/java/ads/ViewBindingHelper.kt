package ads

/**
 * Splash end: the timer ran out or the splash was skipped.
 */
interface ViewBindingHelper {
    fun onSplashComplete()
    fun onSplashSkipped()
}
