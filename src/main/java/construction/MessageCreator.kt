/*
 * Every construct() call throws JsonIOException carrying the stored message and never returns an
 * instance.
 */
package construction

import com.google.gson.JsonIOException
import com.google.gson.internal.ObjectConstructor

/** Fails every construction with [message]. */
class MessageCreator(private val message: String, val kind: Int) : ObjectConstructor<Any> {
    override fun construct(): Any = throw JsonIOException(message)
}
