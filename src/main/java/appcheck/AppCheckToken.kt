/*
 * Wraps a token string. parseUnknown reads it from a JSON "token" field and throws JSONException
 * on malformed JSON or a missing field.
 */
package appcheck

import org.json.JSONObject

/** An app check token. */
class AppCheckToken(val token: String) {
    companion object {
        /** A token stored as its raw string. */
        @JvmStatic
        fun parseDefault(raw: String): AppCheckToken = AppCheckToken(raw)

        /** A token stored as JSON with a "token" field. */
        @JvmStatic
        fun parseUnknown(json: String): AppCheckToken = AppCheckToken(JSONObject(json).getString("token"))
    }
}
