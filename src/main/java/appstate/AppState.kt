/*
 * Process-wide splash and subscription flags in one singleton, starting as false and 0.
 */
package appstate

object AppState {
    var splashStarted: Boolean = false
    var subscriptionState: Int = 0
}
