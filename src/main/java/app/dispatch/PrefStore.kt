/*
 * Keeps values in the given map, or in a new LinkedHashMap, keyed by PrefKey. Because PrefKey's
 * equality is by name, two equal keys reach the same value.
 */
package app.dispatch

/** Preferences being edited: values by key. */
class PrefStore(private val values: MutableMap<PrefKey, Any?> = LinkedHashMap()) {
    /** A snapshot of every stored value, so the store may be changed while it is read. */
    fun asMap(): Map<PrefKey, Any?> = LinkedHashMap(values)

    fun get(key: PrefKey): Any? = values[key]

    fun set(key: PrefKey, value: Any?) {
        values[key] = value
    }

    fun setStringSet(key: PrefKey, value: Set<String?>) {
        values[key] = value
    }

    fun remove(key: PrefKey) {
        values.remove(key)
    }
}
