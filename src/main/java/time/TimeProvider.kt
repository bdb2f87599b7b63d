/*
 * Supplies the current time in milliseconds, so callers need not read the system clock themselves.
 */
package time

/** Tells the current time. */
interface TimeProvider {
    fun getCurrentTimeMillis(): Long
}
