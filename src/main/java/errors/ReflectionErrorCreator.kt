/*
 * construct always throws JsonIOException with message, which may still be null, so no object is
 * ever returned.
 */
package errors

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

/** Stands for a type that reflection may not create; constructing fails with [message]. */
class ReflectionErrorCreator : ObjectConstructor<Any> {
    var message: String? = null

    override fun construct(): Any = throw JsonIOException(message)
}
