/*
 * Every construct call throws JsonIOException with the message given at construction; no instance
 * is ever made.
 */
package failures

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

/** Stands for a type that cannot be instantiated; constructing fails with [message]. */
class ErrorCreator(private val message: String) : ObjectConstructor<Any> {
    override fun construct(): Any = throw JsonIOException(message)
}
