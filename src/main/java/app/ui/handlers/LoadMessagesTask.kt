/*
 * Coroutine body that queries the SMS store for address, body, date, type and read state. It
 * writes the rows into the messages file, stores its size on the view model and posts the rows.
 */
package app.ui.handlers

import android.provider.Telephony
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reads the SMS store into the messages file; the row list goes to the view model. */
class LoadMessagesTask(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    /** The screen's call form, which also passes a completion continuation; launch does not need one. */
    constructor(activity: PhoneCloneActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // readRows reads every column as a string, so TYPE and READ arrive as text in the JSON
        // rows.
        val rows = readRows(
            activity, Telephony.Sms.CONTENT_URI,
            arrayOf(Telephony.Sms.ADDRESS, Telephony.Sms.BODY, Telephony.Sms.DATE, Telephony.Sms.TYPE, Telephony.Sms.READ)
        )
        activity.viewModel.messageSize = writeRows(activity, "messages", rows)
        activity.viewModel.messagesInfo.postValue(rows)
    }
}
