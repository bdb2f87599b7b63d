/*
 * Reads and edits heartbeat days in a PrefStore. formatDate turns a time into a UTC day string,
 * getSession finds the key whose set holds that day, and removeSession takes the day out.
 */
package app.dispatch

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/** Heartbeat days stored per user agent: each agent's key holds the set of dates it was seen on. */
class SessionStore {
    /** The UTC day of [millis], such as 2024-05-31. */
    fun formatDate(millis: Long): String {
        // A new formatter is made per call because SimpleDateFormat keeps state. Locale.US keeps
        // the digits ASCII, and UTC gives the same day in every time zone.
        val format = SimpleDateFormat("yyyy-MM-dd", Locale.US)
        format.timeZone = TimeZone.getTimeZone("UTC")
        return format.format(Date(millis))
    }

    /** The key whose date set holds [date], or null. */
    fun getSession(store: PrefStore, date: String): PrefKey? =
        store.asMap().entries.firstOrNull { (it.value as? Set<*>)?.contains(date) == true }?.key

    /** Takes [date] out of the set that holds it; a set left empty is removed. */
    fun removeSession(store: PrefStore, date: String) {
        val key = getSession(store, date) ?: return
        // Set<*> has no remove, so the dates are copied, changed and stored back. For example,
        // {d1, d2} minus d1 stores {d2}, and then removing d2 drops the key.
        val dates = HashSet(store.get(key) as Set<*>)
        dates.remove(date)
        if (dates.isEmpty()) {
            store.remove(key)
        } else {
            store.set(key, dates)
        }
    }

    companion object {
        /** The last day a heartbeat was stored. */
        @JvmField
        val lastUsedDate = PrefKey("last-used-date")

        /** How many heartbeat days are stored. */
        @JvmField
        val counter = PrefKey("fire-count")
    }
}
