package payloads

/** A value handed to a sink. */
class Payload(@JvmField val value: String?)
