/*
 * Keeps the latest component in an AtomicReference, which is null until set.
 */
package holders

import java.util.concurrent.atomic.AtomicReference

/** Holds the component provided last. */
class ComponentHolder {
    @JvmField
    val current = AtomicReference<Any?>()
}
