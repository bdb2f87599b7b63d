/*
 * The same three attribution calls as MeasurementService, but each returns a ListenableFuture to
 * listen on instead of suspending.
 */
package app.measurement

import android.net.Uri
import android.view.InputEvent
import com.google.common.util.concurrent.ListenableFuture

/** Attribution measurement calls, each answered with a future. */
abstract class MeasurementManager {
    abstract fun deleteAllRegistrations(): ListenableFuture<*>
    abstract fun registerSource(attributionSource: Uri, inputEvent: InputEvent?): ListenableFuture<*>
    abstract fun registerTrigger(trigger: Uri): ListenableFuture<*>
}
