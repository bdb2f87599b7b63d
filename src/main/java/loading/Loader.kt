/*
 * Yields a value on demand; the result may be null.
 */
package loading

/** Loads a value. */
interface Loader {
    fun load(): Any?
}
