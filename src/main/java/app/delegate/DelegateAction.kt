/*
 * execute just calls run on the caller's thread and returns its Unit.
 */
package app.delegate

/** An action run through [execute]. */
fun interface DelegateAction {
    fun run()

    companion object {
        @JvmStatic
        fun execute(action: DelegateAction) = action.run()
    }
}
