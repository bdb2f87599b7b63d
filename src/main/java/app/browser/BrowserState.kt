/*
 * Models the contacts picker's two states: BrowserLoading while the phone book is read, then
 * BrowserLoaded with one PhoneContact per contact.
 */
package app.browser

/**
 * What the contacts picker shows: loading, or the phone's contacts under the tab title.
 */
sealed class BrowserState

object BrowserLoading : BrowserState()

class BrowserLoaded(val contacts: List<PhoneContact>, val tab: ContactsTab) : BrowserState()

/** A contact of the phone book with its first number; selected is the row's tick. */
class PhoneContact(val id: Long, val name: String, val number: String?) {
    var selected: Boolean = false
}

class ContactsTab(val title: String)
