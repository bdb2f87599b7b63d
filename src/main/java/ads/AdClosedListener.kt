package ads

/**
 * Called once the full-screen ad step is over (closed, skipped or not shown).
 */
interface AdClosedListener {
    fun onAdClosed()
}
