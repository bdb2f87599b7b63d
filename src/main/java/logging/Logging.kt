/*
 * Prefixes every tag with "TRuntime." so one logcat filter catches all transport lines.
 */
package logging

import android.util.Log

/** Log lines of the event transport, tagged "TRuntime.<tag>". */
object Logging {
    @JvmStatic
    fun error(t: Throwable, tag: String, message: String) {
        Log.e("TRuntime.$tag", message, t)
    }

    @JvmStatic
    fun debug(tag: String, format: String, arg: Any?) {
        // Formatting is skipped when debug is off for the tag.
        if (Log.isLoggable("TRuntime.$tag", Log.DEBUG)) {
            Log.d("TRuntime.$tag", String.format(format, arg))
        }
    }
}
