package app.dispatch

/** Where a profile comes from; passed as an argument only. */
class ProfileSource
