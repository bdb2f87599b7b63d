package backend

/** Where batched events are posted: the read timeout and the encoder of the request body. */
class TransportBackend(@JvmField val readTimeout: Int, @JvmField val dataEncoder: DataEncoder) {
    /** Holds the encoder configuration. */
    class DataEncoder(@JvmField val delegate: Any?)
}
