/*
 * Writes a key map as one JSON object to a per-session file, named internal-keys or keys by the
 * flag, replacing any earlier content.
 */
package app.crashstore

import java.io.File
import org.json.JSONObject

/** Writes a session's custom keys as JSON under [directory]/<sessionId>. */
class MetadataStore(private val directory: File) {
    fun writeKeyData(sessionId: String, isInternal: Boolean, keys: Map<*, *>?) {
        val sessionDirectory = File(directory, sessionId)
        sessionDirectory.mkdirs()
        val json = JSONObject()
        // A null map writes an empty object, and each key becomes its toString text.
        keys?.forEach { (key, value) -> json.put(key.toString(), value) }
        File(sessionDirectory, if (isInternal) "internal-keys" else "keys").writeText(json.toString())
    }
}
