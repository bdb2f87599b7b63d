/*
 * Pairs a coroutine `Mutex` with an optional session subscriber that can be replaced later; as a
 * data class, it compares equal by both fields.
 */
package app.sync

import session.SessionSubscriber
import kotlinx.coroutines.sync.Mutex

data class Dependency(val mutex: Mutex, var subscriber: SessionSubscriber? = null)
