/*
 * Creating it never fails; the error comes later, as a JsonIOException with the stored message, on
 * each construct() call.
 */
package constructors

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

/** Stands for a constructor that may not be made accessible; constructing fails with [message]. */
class InaccessibleConstructorCreator(private val message: String) : ObjectConstructor<Any> {
    override fun construct(): Any = throw JsonIOException(message)
}
