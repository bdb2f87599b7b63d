package app.util

/** Session part of the crash-report settings: how many custom exception events a session may hold. */
class SessionData(val maxCustomExceptionEvents: Int)
