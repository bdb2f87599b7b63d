/*
 * A single hook with no arguments, for logging a compressed profile.
 */
package app.dispatch

/** Told that the profile being installed is compressed. */
interface ProfileCompressionListener {
    fun logCompressedProfile()
}
