package app.dispatch

/** The name of one stored preference. */
data class PrefKey(val name: String)
