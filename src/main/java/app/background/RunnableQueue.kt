package app.background

import java.util.ArrayDeque
import java.util.Queue

/** Runnables waiting to run in order; [a] runs them. */
class RunnableQueue {
    @JvmField
    val d: Queue<Runnable> = ArrayDeque()

    fun a() {
        while (true) {
            val next = d.poll() ?: return
            next.run()
        }
    }
}
