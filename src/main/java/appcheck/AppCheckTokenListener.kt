/*
 * Single-method callback that receives the new token string, which may be null.
 */
package appcheck

/** Told when the app check token changes: [k] gets the new token. */
interface AppCheckTokenListener {
    fun k(token: String?)
}
