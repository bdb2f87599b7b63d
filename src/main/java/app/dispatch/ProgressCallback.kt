/*
 * Two channels: a coded Serializable result and bare event codes.
 */
package app.dispatch

import java.io.Serializable

/** Told the results and events of installing an app profile. */
interface ProgressCallback {
    fun reportResult(code: Int, result: Serializable)
    fun onEvent(eventCode: Int)
}
