/*
 * Reads a whole server reply and extracts the wait before the next request.
 */
package transport

import java.io.BufferedReader
import org.json.JSONObject

/**
 * A missing key gives a 0 ms wait; text that is not a JSON object makes JSONObject throw
 * JSONException.
 */
object ResponseParser {
    /** What a reply asks for: how long to wait before the next request. */
    class Response(val nextRequestMillis: Long)

    /** Reads a JSON reply such as {"nextRequestWaitMillis": 1000}. */
    @JvmStatic
    fun parse(reader: BufferedReader): Response =
        Response(JSONObject(reader.readText()).optLong("nextRequestWaitMillis", 0L))
}
