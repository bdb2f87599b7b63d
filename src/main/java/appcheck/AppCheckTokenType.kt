/*
 * Two constants, with ordinals 0 and 1, for the two stored token forms.
 */
package appcheck

/** How a stored app check token is kept. */
enum class AppCheckTokenType {
    DEFAULT_APP_CHECK_TOKEN,
    UNKNOWN_APP_CHECK_TOKEN
}
