/*
 * Builds the error but does not throw it. It calls next(), which consumes one element; a null
 * element is shown as null.
 */
package errorsupport

/**
 * The failure of casting an iterator's next element to a type it doesn't have.
 */
object CastFailures {
    @JvmStatic
    fun nextElementError(iterator: Iterator<*>): ClassCastException =
        ClassCastException("Cannot cast ${iterator.next()?.javaClass?.name} to the expected type")
}
