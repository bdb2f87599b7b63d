/*
 * Static helpers callable from Java that join strings or log at error level. Each one concatenates
 * its arguments, so a null prefix or message shows up as the text "null".
 */
package app.util

import android.util.Log

/**
 * Small string and log helpers shared by many callers.
 */
object DuplicatesNotifier {

    @JvmStatic
    fun buildMessage(prefix: String?, message: String?): String = prefix + message

    @JvmStatic
    fun concat(tag: Any?, prefix: String?): String = prefix + tag

    @JvmStatic
    fun appendClosing(builder: StringBuilder, value: Long, suffix: String?): String =
        builder.append(value).append(suffix).toString()

    @JvmStatic
    fun log(prefix: String?, message: String?, tag: String?) {
        Log.e(tag, prefix + message)
    }

    @JvmStatic
    fun logFailure(prefix: String?, message: String?, tag: String?) {
        Log.e(tag, prefix + message)
    }

    @JvmStatic
    fun logCount(count: Int, prefix: String?, tag: String?) {
        Log.e(tag, prefix + count)
    }
}
