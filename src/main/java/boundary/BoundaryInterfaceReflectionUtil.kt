/*
 * Every method call on the returned proxy goes to handler.invoke; a non-null handler that is not
 * an InvocationHandler throws ClassCastException.
 */
package boundary

import java.lang.reflect.InvocationHandler
import java.lang.reflect.Proxy

object BoundaryInterfaceReflectionUtil {
    /** Wraps [handler] in a proxy that implements [clazz]; null stays null. */
    @JvmStatic
    fun castToSuppLibClass(clazz: Class<*>, handler: Any?): Any? =
        if (handler == null) null
        else Proxy.newProxyInstance(clazz.classLoader, arrayOf(clazz), handler as InvocationHandler)
}
