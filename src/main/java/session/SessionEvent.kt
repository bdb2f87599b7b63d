/*
 * Wraps one event type, SESSION_START or EVENT_TYPE_UNKNOWN, for SessionEventEncoder to serialise.
 */
package session

/** A session event; [a] is its type. */
class SessionEvent(@JvmField val a: EventType) {
    enum class EventType { EVENT_TYPE_UNKNOWN, SESSION_START }
}
