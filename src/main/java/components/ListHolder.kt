/*
 * pending is a LinkedHashSet, so providers keep arrival order and a repeat add is ignored.
 */
package components

import com.google.firebase.inject.Provider

/** A set filled from providers: while [values] is null the providers wait in [pending]. */
class ListHolder(@JvmField val values: MutableSet<Any?>?) {
    @JvmField
    val pending: MutableSet<Provider<*>?> = LinkedHashSet()
}
