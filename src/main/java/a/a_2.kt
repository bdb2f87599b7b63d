package a

import android.app.Activity

/** Activity helpers: work for an activity's main thread, and a random pick. */
object a_2 {

    /** Runs task on the activity's main thread. */
    @JvmStatic
    fun M(activity: Activity, task: Runnable) {
        activity.runOnUiThread(task)
    }

    /** A random number in range; an empty range is an IllegalArgumentException. */
    @JvmStatic
    fun w(range: IntRange): Int = kotlin.random.Random.Default.nextInt(range.first, range.last + 1)
}
