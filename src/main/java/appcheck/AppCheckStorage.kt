/*
 * Pairs the TokenStore, which reaches its preferences lazily through Lazy, with a public in-memory
 * token field that starts as null.
 */
package appcheck

import android.content.SharedPreferences
import com.google.firebase.components.Lazy

/** The stored app check token and the one cached in memory. */
class AppCheckStorage(@JvmField val tokenStore: TokenStore) {
    @JvmField
    var cachedToken: AppCheckToken? = null

    /** The preferences the token is stored in. */
    class TokenStore(@JvmField val preferences: Lazy<SharedPreferences>)
}
