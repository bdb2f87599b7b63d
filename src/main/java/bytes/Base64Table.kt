/*
 * Index n, from 0 to 63, gives the character byte for 6-bit value n.
 */
package bytes

/** The Base64 alphabet. */
object Base64Table {
    @JvmField
    val ALPHABET: ByteArray = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toByteArray()
}
