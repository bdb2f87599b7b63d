/*
 * Records a connection's outgoing requests as (action, data) pairs in order; the app check token
 * goes out as an "appcheck" action.
 */
package repo

import android.util.Log

/**
 * A persistent connection: its log [y], its app check token [s] and the requests it sends. [a] tells
 * whether it is open, [i] sends the app check token and [n] sends an action.
 */
class PersistentConnection(@JvmField val y: Logger) {

    /** Writes debug lines under [tag]; [f] formats the message with its arguments. */
    class Logger(private val tag: String) {
        fun f(message: String, error: Throwable?, vararg args: Any?) {
            // Without arguments the message is logged unformatted, so a literal % needs no
            // escaping.
            Log.d(tag, if (args.isEmpty()) message else String.format(message, *args), error)
        }
    }

    /**
     * null until assigned; i then queues a null token.
     */
    @JvmField
    var s: String? = null

    /**
     * Starts false; a() returns it.
     */
    @JvmField
    var connected = false

    /** Requests in the order they were sent. */
    @JvmField
    val outgoing = ArrayList<Pair<String, Map<*, *>>>()

    /** Whether the connection is open. */
    fun a(): Boolean = connected

    /** Sends the app check token. */
    fun i(restoreState: Boolean) {
        y.f("Sending app check (restore state: %s)", null, restoreState)
        outgoing.add("appcheck" to mapOf("token" to s))
    }

    /** Sends [action] with [data]. */
    fun n(action: String, isSensitive: Boolean, data: Map<*, *>, onComplete: Runnable?) {
        y.f("Sending %s", null, action)
        outgoing.add(action to data)
        // onComplete runs as soon as the request is queued, not on any reply.
        onComplete?.run()
    }
}
