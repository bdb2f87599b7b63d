package executors

import android.os.StrictMode

/** A thread priority and StrictMode policy to run a task under. */
class PriorityTask(@JvmField val priority: Int, @JvmField val threadPolicy: StrictMode.ThreadPolicy?)
