/*
 * Serialises an event as one-key JSON, e.g. SESSION_START gives {"event_type":"SESSION_START"}.
 */
package session

import org.json.JSONObject

/** Encodes session events as JSON text. */
object SessionEventEncoder {
    fun encode(event: SessionEvent): String = JSONObject().put("event_type", event.a.name).toString()
}
