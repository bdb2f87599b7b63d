package json

/**
 * How values are written as JSON: an encoder turns a value into maps, lists and plain values, chosen
 * by the value's class; values of other classes go to the default encoder.
 */
class JsonEncoderConfig(
    @JvmField val typeEncoders: Map<Class<*>, (Any) -> Any?>,
    @JvmField val primitiveEncoders: Map<Class<*>, (Any) -> Any?>,
    @JvmField val defaultEncoder: (Any) -> Any?,
    @JvmField val skipNullValues: Boolean
)
