package androidx.work

/** Session part of the crash-report settings: how many custom exception events a session may hold. */
class s_2(val maxCustomExceptionEvents: Int)
