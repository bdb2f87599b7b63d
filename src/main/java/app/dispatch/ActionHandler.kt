/*
 * Acts as a one-argument function whose behaviour is chosen by kind, with the constructor slots
 * target, key, value and view cast to different types in each branch. Kind 0 receives a PrefStore
 * and records the string key into the string set named by view. It also keeps a stored counter of
 * entries below 30 and remembers the last string seen under lastUsedDate. Every other kind
 * receives a BrowserState and updates a BrowserFragment's header, selection icon and counts. A
 * slot of the wrong type fails with ClassCastException when invoked, not at construction.
 */
package app.dispatch

import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.browser.BrowserFragment
import app.browser.BrowserLoaded
import app.browser.BrowserLoading
import app.browser.BrowserState
import app.util.DuplicatesNotifier
import app.prefs.PrefKeys
import com.example.smartswitchaws.R

@JvmSuppressWildcards
class ActionHandler(
        val target: Any?,
        val key: Any?,
        val value: Any?,
        val view: Any?,
        val kind: Int
) : (Any?) -> Any? {
    override operator fun invoke(obj: Any?): Any? =
        when (kind) {
            0 -> {
                        val str = key as String
                        val str2 = value as String
                        val prefKey = view as PrefKey
                val prefsManager = target as SessionStore
                val prefsManager2 = obj as PrefStore
                // If the string matches the last one seen, the only change happens when a stored
                // session under it has a different name. That session is removed and the string is
                // re-added to the set, so an unchanged name writes nothing.
                if ((prefsManager2.get(SessionStore.lastUsedDate) ?: "") == str) {
                    val session = prefsManager.getSession(prefsManager2, str)
                    if (session != null && session.name != str2) {
                        synchronized(prefsManager) {
                            prefsManager.removeSession(prefsManager2, str)
                            // Copying into a new HashSet avoids modifying the set returned by get,
                            // and the copy is written back whole.
                            val set =
                                HashSet(prefsManager2.get(prefKey) as Collection<String>? ?: HashSet<String>())
                            set.add(str)
                            prefsManager2.setStringSet(prefKey, set)
                        }
                    }
                } else {
                    val longValue = prefsManager2.get(SessionStore.counter) as Long? ?: 0L
                    var j = longValue
                    // With the counter at 29, 29 + 1 == 30 triggers eviction. The counter drops to
                    // 28 here, and if the string is new the add below brings it back to 29, so it
                    // does not reach 30.
                    if (longValue + 1 == 30L) {
                        // At the limit: drop the smallest stored value across all set entries.
                        synchronized(prefsManager) {
                            var longValue2 =
                                prefsManager2.get(SessionStore.counter) as Long? ?: 0L
                            var key = ""
                            var oldestUser: Set<String?> = HashSet()
                            var minTime: String? = null
                            for ((key2, value) in prefsManager2.asMap()) {
                                if (value is Set<*>) {
                                    val set2 = value as Set<String?>
                                    for (str4 in set2) {
                                        // Strings are compared lexicographically. The smallest
                                        // value across every set-valued preference is chosen, and
                                        // the set holding it is remembered for the removal.
                                        if (minTime == null || minTime.compareTo(str4!!) > 0) {
                                            minTime = str4
                                            key = (key2 as PrefKey).name
                                            oldestUser = set2
                                        }
                                    }
                                }
                            }
                            val set3 = HashSet(oldestUser)
                            set3.remove(minTime)
                            prefsManager2.setStringSet(
                                    PrefKeys.stringSetKey(key), set3)
                            prefsManager2.set(SessionStore.counter, longValue2 - 1)
                            longValue2--
                            j = longValue2
                        }
                    }
                    val set = HashSet(prefsManager2.get(prefKey) as Collection<String>? ?: HashSet<String>())
                    val added = set.add(str)
                    prefsManager2.setStringSet(prefKey, set)
                    // The counter rises only when the string was not already in the set, while
                    // lastUsedDate is updated either way.
                    if (added) prefsManager2.set(SessionStore.counter, j + 1)
                    prefsManager2.set(SessionStore.lastUsedDate, str)
                }
                null
            }
            else -> {
                val confirmedState: BrowserState = obj as BrowserState
                val loading =
                    confirmedState is BrowserLoading
                val binding = target as ConstraintLayout
                val tab1 = key as BrowserFragment
                val currentTabTitle = value as TextView
                // Loading hides the layout and disables selection, so nothing can be toggled while
                // contacts are fetched.
                if (loading) {
                    binding.visibility = View.GONE
                    tab1.selectionHandler.isEnabled = false
                    currentTabTitle.text = tab1.getString(R.string.fetching_contacts)
                } else if (confirmedState is BrowserLoaded) {
                    var selectedContactsCount = 0
                    for (contact in confirmedState.contacts) {
                        if (contact.selected) {
                            ++selectedContactsCount
                        }
                        // Called inside the loop, so it logs the running count once per contact.
                        DuplicatesNotifier.logCount(
                                        selectedContactsCount,
                                        "onViewCreated: only increasing count ",
                                        "TESTTAG"
                                )
                    }
                    val contacts = confirmedState.contacts

                    // The icon is checked only when every contact is selected, and an empty list
                    // counts as all selected because 0 == 0. With 5 contacts and 3 selected, the
                    // icon is ic_false and the view shows the tab title followed by (5).
                    tab1.ivSelected.isSelected = selectedContactsCount == contacts.size
                    tab1.ivSelected.setImageResource(
                            if (tab1.ivSelected.isSelected) R.drawable.ic_true else R.drawable.ic_false
                    )
                    binding.visibility = View.VISIBLE
                    tab1.contactCount = contacts.size
                    val selectedTab = confirmedState.tab
                    (view as TextView).text = " ${selectedTab.title} (${contacts.size})"
                    currentTabTitle.text = selectedTab.title
                }
                // States other than loading and loaded change nothing.
                Unit
            }
        }

}
