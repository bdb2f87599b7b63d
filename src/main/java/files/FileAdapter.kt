/*
 * Wraps one listener; changed ranges are reported to it as a start index and an item count.
 */
package files

/** Holds the listener that is told which ranges of the file list changed. */
class FileAdapter(@JvmField val listener: Listener) {
    interface Listener {
        fun setProgress(start: Int, count: Int)
        fun setRange(start: Int, count: Int)
    }
}
