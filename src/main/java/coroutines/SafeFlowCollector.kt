/*
 * Forwards each emitted value to the wrapped collector until releaseIntercepted is called. After
 * that, emit throws IllegalStateException. The context is only stored here.
 */
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.flow.FlowCollector

/** Passes values on to [collector] within [context]. */
class SafeFlowCollector(private val collector: FlowCollector<Any?>, @JvmField val context: CoroutineContext) : FlowCollector<Any?> {
    private var released = false

    override suspend fun emit(value: Any?) {
        check(!released) { "Flow collector was released" }
        collector.emit(value)
    }

    /** After this, no more values are accepted. */
    fun releaseIntercepted() {
        released = true
    }
}
