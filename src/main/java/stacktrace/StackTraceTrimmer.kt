/*
 * Maps an array of frames to a reduced one; null elements are allowed both ways.
 */
package stacktrace

/** Shortens a stack trace, for example by collapsing repeated frames. */
interface StackTraceTrimmer {
    fun getTrimmedStackTrace(elements: Array<StackTraceElement?>): Array<StackTraceElement?>
}
