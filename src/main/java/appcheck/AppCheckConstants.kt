/*
 * Holds the one shared Logger, whose tag is "FirebaseAppCheck".
 */
package appcheck

object AppCheckConstants {
    /** The log tag of app check. */
    class Logger(@JvmField val tag: String)

    @JvmField
    val logger = Logger("FirebaseAppCheck")
}
