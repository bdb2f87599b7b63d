/*
 * Coroutine body on PhoneCloneActivity that turns the next scheduled alarm clock, if there is one,
 * into the alarms file. It stores that file's byte size on the view model and posts the rows to
 * observers.
 */
package app.ui.handlers

import android.app.AlarmManager
import android.content.Context
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import org.json.JSONObject

/**
 * Android offers no public list of the clock app's alarms; the only one readable is the next
 * alarm clock, which becomes the alarms file.
 */
class LoadAlarmsTask(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    /** The screen's call form, which also passes a completion continuation; launch does not need one. */
    constructor(activity: PhoneCloneActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend operator fun invoke(scope: CoroutineScope) {
        val alarmManager = activity.getSystemService(Context.ALARM_SERVICE) as AlarmManager
        val rows = ArrayList<JSONObject>()
        // nextAlarmClock is null when no alarm is set, so rows stays empty and the file holds an
        // empty JSON array. With one alarm it holds a single object with triggerTime in
        // milliseconds.
        alarmManager.nextAlarmClock?.let { rows.add(JSONObject().put("triggerTime", it.triggerTime)) }
        activity.viewModel.alarmSize = writeRows(activity, "alarms", rows)
        // postValue rather than setValue, because this body is not bound to the main thread.
        activity.viewModel.alarmsInfo.postValue(rows)
    }
}
