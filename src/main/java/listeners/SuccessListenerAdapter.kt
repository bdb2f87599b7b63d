/*
 * Turns a Task success into callback.onComplete(); the Void result carries nothing and is ignored.
 */
package listeners

import com.google.android.gms.tasks.OnSuccessListener
import tasks.TaskCallback

/**
 * A Realtime Database write succeeded: its callback reports it.
 */
class SuccessListenerAdapter(
    private val callback: TaskCallback,
    private val kind: Int
) : OnSuccessListener<Void?> {

    override fun onSuccess(result: Void?) {
        callback.onComplete()
    }
}
