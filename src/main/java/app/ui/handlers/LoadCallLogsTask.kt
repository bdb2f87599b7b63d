/*
 * Coroutine body that queries the call log for number, cached name, type, date and duration. It
 * writes the rows into the call_logs file, stores that file's size on the view model and posts the
 * rows.
 */
package app.ui.handlers

import android.provider.CallLog
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reads the call log into the call-logs file; the row list goes to the view model. */
class LoadCallLogsTask(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    /** The screen's call form, which also passes a completion continuation; launch does not need one. */
    constructor(activity: PhoneCloneActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // Without call-log access, readRows catches the refusal and returns no rows. An empty
        // array is then written, and the stored size is that array's length in bytes.
        val rows = readRows(
            activity, CallLog.Calls.CONTENT_URI,
            arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.DURATION)
        )
        activity.viewModel.callLogSize = writeRows(activity, "call_logs", rows)
        activity.viewModel.callLogsInfo.postValue(rows)
    }
}
