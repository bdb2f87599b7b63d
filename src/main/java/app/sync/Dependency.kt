package app.sync

import R4.i_2
import kotlinx.coroutines.sync.Mutex

/**
 * Holds a mutex with an optional subscriber that starts null and can be reassigned.
 */
data class Dependency(val mutex: Mutex, var subscriber: i_2? = null)
