/*
 * Receives strings one at a time; null values are allowed by the signature.
 */
package sinks

/** Takes strings. */
interface StringSink {
    fun accept(value: String?)
}
