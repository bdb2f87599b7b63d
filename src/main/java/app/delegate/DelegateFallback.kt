/*
 * A single mutable slot, where null means nothing is waiting.
 */
package app.delegate

/** A runnable waiting to be run once. */
class DelegateFallback {
    @JvmField
    var pendingRunnable: Runnable? = null
}
