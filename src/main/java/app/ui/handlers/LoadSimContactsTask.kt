/*
 * Coroutine body that reads name and number from the SIM contacts provider, writes them into the
 * sim_contacts file, stores its size and posts the rows.
 */
package app.ui.handlers

import android.net.Uri
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Reads the SIM card's contacts (ICC ADN) into the SIM-contacts file; rows go to the view model. */
class LoadSimContactsTask(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    /** The screen's call form, which also passes a completion continuation; launch does not need one. */
    constructor(activity: PhoneCloneActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend operator fun invoke(scope: CoroutineScope) {
        // If the provider is absent or refuses, readRows yields an empty list, and the written
        // file holds an empty array.
        val rows = readRows(activity, Uri.parse("content://icc/adn"), arrayOf("name", "number"))
        activity.viewModel.simContactsSize = writeRows(activity, "sim_contacts", rows)
        activity.viewModel.simContactsInfo.postValue(rows)
    }
}
