/*
 * Streams a value tree as JSON through android JsonWriter; any object that is not null, text,
 * boolean, number, collection or map goes to the encoder for its exact class (typeEncoders, then
 * primitiveEncoders, then defaultEncoder), and the result is written in turn. Call write, then
 * finish.
 */
package json

import android.util.JsonWriter
import java.io.Writer

/** Writes values as JSON to [output], using the encoders of a [JsonEncoderConfig]. */
class JsonStreamWriter(
    @JvmField val output: Writer,
    private val typeEncoders: Map<Class<*>, (Any) -> Any?>,
    private val primitiveEncoders: Map<Class<*>, (Any) -> Any?>,
    private val defaultEncoder: (Any) -> Any?,
    private val skipNullValues: Boolean
) {
    private val json = JsonWriter(output)

    fun write(value: Any?): JsonStreamWriter {
        when (value) {
            null -> json.nullValue()
            is String -> json.value(value)
            is Boolean -> json.value(value)
            is Number -> json.value(value)
            is Collection<*> -> {
                json.beginArray()
                value.forEach { write(it) }
                json.endArray()
            }
            is Map<*, *> -> {
                json.beginObject()
                for ((name, item) in value) {
                    // A null value and its key are dropped only when skipNullValues is set:
                    // {a=null, b=1} gives {"b":1}.
                    if (item == null && skipNullValues) continue
                    json.name(name.toString())
                    write(item)
                }
                json.endObject()
            }
            else -> write((typeEncoders[value.javaClass] ?: primitiveEncoders[value.javaClass] ?: defaultEncoder)(value))
        }
        return this
    }

    fun finish() {
        json.flush()
    }
}
