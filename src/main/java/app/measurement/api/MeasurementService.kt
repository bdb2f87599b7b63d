/*
 * The three attribution calls as suspend functions that return nothing.
 */
package app.measurement.api

import android.net.Uri
import android.view.InputEvent

/** The attribution measurement service, as suspending calls. */
interface MeasurementService {
    suspend fun deleteAllRegistrations()
    suspend fun registerSource(attributionSource: Uri, inputEvent: InputEvent?)
    suspend fun registerTrigger(trigger: Uri)
}
