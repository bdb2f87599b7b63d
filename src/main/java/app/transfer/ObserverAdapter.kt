/*
 * Wraps a function as a LiveData Observer, and kind names the type the function is cast to:
 * CallbackDispatcher for 0, 1 and 4 to 7, StateChangeCallback for 2, UiStateCallback for 3 and a
 * plain function otherwise. Each change passes the value to that function. equals and hashCode
 * both go through the wrapped function, so two adapters around the same function compare equal and
 * hash alike.
 */
package app.transfer

import androidx.lifecycle.Observer
import app.dispatch.CallbackDispatcher
import app.transfer.ui.StateChangeCallback
import app.ui.handlers.UiStateCallback
import kotlin.jvm.internal.FunctionAdapter

class ObserverAdapter<T>(
    val target: (Any?) -> Any?,
    val kind: Int,
) :
    Observer<T>, FunctionAdapter {
    override fun onChanged(value: T) {
        when (kind) {
            0, 1, 4, 5, 6, 7 -> (target as CallbackDispatcher).invoke(value)
            2 -> (target as StateChangeCallback).invoke(value)
            3 -> (target as UiStateCallback).invoke(value)
            else -> target.invoke(value)
        }
    }

    override fun getFunctionDelegate(): Function<*> = when (kind) {
        0, 1, 4, 5, 6, 7 -> target as CallbackDispatcher
        2 -> target as StateChangeCallback
        3 -> target as UiStateCallback
        else -> target
    }

    /**
     * Equal only to another Observer that is also a FunctionAdapter whose delegate equals this
     * target. The kind changes only the cast, which throws ClassCastException if target is not of
     * that type.
     */
    override fun equals(other: Any?): Boolean = when (kind) {
        0, 1, 4, 5, 6, 7 -> other is Observer<*> &&
                other is FunctionAdapter &&
                target as CallbackDispatcher == (other as FunctionAdapter).getFunctionDelegate()

        2 -> other is Observer<*> && other is FunctionAdapter &&
                target as StateChangeCallback == (other as FunctionAdapter).getFunctionDelegate()

        3 -> other is Observer<*> && other is FunctionAdapter &&
                target as UiStateCallback == (other as FunctionAdapter).getFunctionDelegate()

        else -> other is Observer<*> && other is FunctionAdapter &&
                target == (other as FunctionAdapter).getFunctionDelegate()
    }

    override fun hashCode(): Int = when (kind) {
        0, 1, 4, 5, 6, 7 -> (target as CallbackDispatcher).hashCode()
        2 -> (target as StateChangeCallback).hashCode()
        3 -> (target as UiStateCallback).hashCode()
        else -> target.hashCode()
    }
}
