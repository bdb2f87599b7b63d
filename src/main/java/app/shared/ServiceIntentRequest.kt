/*
 * Whoever finishes with the intent completes the task of taskCompletion, and listeners on that
 * task then see it.
 */
package app.shared

import android.content.Intent
import com.google.android.gms.tasks.TaskCompletionSource

/** An intent handed to a service, and the task completed when the service is done with it. */
class ServiceIntentRequest(@JvmField val intent: Intent) {
    @JvmField
    val taskCompletion = TaskCompletionSource<Void>()
}
