/*
 * Adapts a Kotlin function to a LiveData Observer. The function's return value is discarded.
 */
package app.ui.handlers

import androidx.lifecycle.Observer

/**
 * Passes every value of the observed LiveData to fn. kind only records which caller built it
 * (1 phone clone rows, 4 share list permission, 5 selection lists).
 */
class ContactsObserver<T>(
    val fn: (T) -> Any?,
    val kind: Int,
) : Observer<T> {
    override fun onChanged(value: T) {
        fn(value)
    }
}
