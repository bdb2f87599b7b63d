/*
 * Exposes Gson's ReflectionAccessFilterHelper.canAccess as a shared instance, taking the target
 * first and the member second.
 */
package construction

import com.google.gson.internal.ReflectionAccessFilterHelper
import java.lang.reflect.AccessibleObject

/** Tells whether reflection may use a member without making it accessible. */
class AccessChecker {
    fun canAccess(target: Any?, accessibleObject: AccessibleObject): Boolean =
        ReflectionAccessFilterHelper.canAccess(accessibleObject, target)

    companion object {
        @JvmField
        val instance = AccessChecker()
    }
}
