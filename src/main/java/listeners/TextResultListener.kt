/*
 * Receives either the resulting text or an error message.
 */
package listeners

/** Told the outcome of a call that yields text. */
interface TextResultListener {
    fun onSuccess(result: String)
    fun onError(errorString: String)
}
