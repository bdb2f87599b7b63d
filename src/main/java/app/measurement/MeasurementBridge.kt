/*
 * Adapts MeasurementService to MeasurementManager's future-returning API. deleteAllRegistrations,
 * registerSource and registerTrigger pass their arguments unchanged to the service on
 * Dispatchers.Default and return a future at once. The request-object variants throw instead of
 * delegating.
 */
package app.measurement

import kotlinx.coroutines.Dispatchers
import android.net.Uri
import android.view.InputEvent
import app.measurement.api.DeletionRequest
import app.measurement.api.MeasurementService
import app.measurement.api.SourceRequest
import app.measurement.api.WebSourceRequest
import app.measurement.api.WebTriggerRequest
import com.example.smartswitchaws.util.asListenableFuture
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async

class MeasurementBridge(val service: MeasurementService) : MeasurementManager() {

    // Each call runs the service method in a new scope and hands back its result as a future.
    override fun deleteAllRegistrations(): ListenableFuture<*> {
        // The scope is created for each call and not kept, so nothing in this class can cancel the
        // work later. Only the returned future refers to it.
        val coroutineScope = CoroutineScope(Dispatchers.Default)
        return asListenableFuture(coroutineScope.async {
            service.deleteAllRegistrations()
        })
    }

    override fun registerSource(
        attributionSource: Uri,
        inputEvent: InputEvent?
    ): ListenableFuture<*> {
        val coroutineScope = CoroutineScope(Dispatchers.Default)
        return asListenableFuture(coroutineScope.async {
            // inputEvent may be null and is passed through as is.
            service.registerSource(attributionSource,inputEvent)
        })
    }

    override fun registerTrigger(trigger: Uri): ListenableFuture<*> {
        val coroutineScope = CoroutineScope(Dispatchers.Default)
        return asListenableFuture(coroutineScope.async {
            service.registerTrigger(trigger)
        })
    }

    // Not supported here; these always throw.
    fun deleteRegistrations(deletionRequest: DeletionRequest): ListenableFuture<*> {
        // The exception is thrown synchronously, so the caller gets no future and must catch it
        // around the call itself.
        throw NullPointerException()
    }

    fun registerWebSource(request: WebSourceRequest): ListenableFuture<*> {
        throw NullPointerException()
    }

    fun registerWebTrigger(request: WebTriggerRequest): ListenableFuture<*> {
        throw NullPointerException()
    }

    fun registerSourceRequest(request: SourceRequest): ListenableFuture<*> {
        throw NullPointerException()
    }
}
