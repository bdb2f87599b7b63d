/*
 * Accepts a boolean flag under a string key, which may be null.
 */
package settings

/** Stores flags by name. */
interface Store {
    fun put(key: String?, value: Boolean)
}
