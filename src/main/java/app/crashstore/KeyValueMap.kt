/*
 * Backed by a plain HashMap, so null keys and values are allowed, iteration order is unspecified,
 * and nothing is locked.
 */
package app.crashstore

/** Custom keys and their values. */
class KeyValueMap {
    @JvmField
    val keyValues: MutableMap<Any?, Any?> = HashMap()
}
