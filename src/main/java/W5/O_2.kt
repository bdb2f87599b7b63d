package W5

import org.json.JSONObject

/** Encodes session events as JSON text. */
class O_2 {
    fun b(event: N): String = JSONObject().put("event_type", event.a.name).toString()

    companion object {
        @JvmField
        val b = O_2()
    }
}
