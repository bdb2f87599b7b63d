/*
 * Pairs a tagged debug logger with a connection that queues each request as an (action, data) pair
 * in outgoing.
 */
package repo

import android.util.Log

/** A repository's log and its connection, which carries the auth token. */
class AuthTokenHandler(@JvmField val logger: Logger, @JvmField val client: Connection) {

    class Logger(private val tag: String) {
        fun debug(message: String, error: Throwable?, vararg args: Any?) {
            // Arguments trigger String.format; with none, the message is logged as is, so a stray
            // % is harmless.
            Log.d(tag, if (args.isEmpty()) message else String.format(message, *args), error)
        }
    }

    /** Requests are queued in [outgoing] in the order they are sent. */
    class Connection(@JvmField val logger: Logger) {
        @JvmField
        var authToken: String? = null

        @JvmField
        var connected = false

        @JvmField
        val outgoing = ArrayList<Pair<String, Map<*, *>>>()

        fun isConnected(): Boolean = connected

        fun sendAuth(restoreState: Boolean) {
            logger.debug("Sending auth (restore state: %s)", null, restoreState)
            // A null authToken is queued as a null cred value.
            outgoing.add("auth" to mapOf("cred" to authToken))
        }

        fun sendAction(action: String, isSensitive: Boolean, data: Map<*, *>, onComplete: Runnable?) {
            logger.debug("Sending %s", null, action)
            outgoing.add(action to data)
            // onComplete runs right after queuing, before any reply could arrive.
            onComplete?.run()
        }
    }
}
