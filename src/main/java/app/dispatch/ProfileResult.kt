package app.dispatch

/** The outcome for one profile file; passed as an argument only. */
class ProfileResult
