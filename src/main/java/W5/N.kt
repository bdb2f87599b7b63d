package W5

/** A session event; [a] is its type. */
class N(@JvmField val a: EventType) {
    enum class EventType { EVENT_TYPE_UNKNOWN, SESSION_START }
}
