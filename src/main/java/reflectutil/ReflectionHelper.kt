/*
 * Delegates to Gson's internal ReflectionHelper to render a constructor as readable text for
 * messages.
 */
package reflectutil

import java.lang.reflect.Constructor

object ReflectionHelper {
    /** Class name and parameter types, e.g. "com.example.Item(java.lang.String, int)". */
    @JvmStatic
    fun describeConstructor(constructor: Constructor<*>): String =
        com.google.gson.internal.reflect.ReflectionHelper.constructorToString(constructor)
}
