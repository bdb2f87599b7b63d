/*
 * Static wrappers over Gson internals, callable from Java.
 */
package construction

import com.google.gson.ReflectionAccessFilter
import com.google.gson.internal.`$Gson$Types`
import com.google.gson.internal.ReflectionAccessFilterHelper
import java.lang.reflect.Type

/** Reflection access rules with no filters registered, and type helpers. */
object ReflectionPolicy {
    @JvmStatic
    fun currentFilterMode(): ReflectionAccessFilter.FilterResult =
        ReflectionAccessFilterHelper.getFilterResult(emptyList(), Any::class.java)

    @JvmStatic
    fun canonicalize(type: Type): Type = `$Gson$Types`.canonicalize(type)

    @JvmStatic
    fun rawTypeOf(type: Type): Class<*> = `$Gson$Types`.getRawType(type)
}
