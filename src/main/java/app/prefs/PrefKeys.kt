/*
 * PrefKey is a data class, so keys made from equal names are equal.
 */
package app.prefs

import app.dispatch.PrefKey

object PrefKeys {
    /** The key of a stored set of strings. */
    @JvmStatic
    fun stringSetKey(name: String): PrefKey = PrefKey(name)
}
