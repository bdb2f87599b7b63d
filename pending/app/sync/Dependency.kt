package app.sync

import R4.i_2

/**
 * Holds a mutex with an optional subscriber that starts null and can be reassigned.
 */
data class Dependency(val mutex: X7.d_2, var subscriber: i_2? = null)
