/*
 * A single mapping function; both input and output may be null.
 */
package mapping

/** Maps one value to another. */
interface ValueMapper {
    fun apply(o: Any?): Any?
}
