/*
 * Coroutine body of select all on PhoneCloneActivity. On the main thread it copies contactsCheck's
 * selected state to the other five category checks, gives each the matching icon, and has the
 * activity recompute the selected size. The caller must toggle contactsCheck first, because its
 * state is only read here.
 */
package app.ui.handlers

import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Select all / clear all on the phone-clone screen: every category check follows contactsCheck,
 * the "all selected" flag toggled just before.
 */
class ToggleSelectAllCoroutine(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    /** The screen's call form, which also passes a completion continuation; launch does not need one. */
    constructor(activity: PhoneCloneActivity, completion: Continuation<Unit>?) : this(activity)

    override suspend operator fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.Main) {
            val binding = activity.binding
            val all = binding.contactsCheck.isSelected
            val icon = if (all) R.drawable.clone_check_selected else R.drawable.clone_check_unselected
            for (check in listOf(
                binding.messageCheck, binding.simContactsCheck, binding.appCheck,
                binding.callLogCheck, binding.alarmCheck
            )) {
                check.isSelected = all
                check.setImageResource(icon)
            }
            // Runs after the loop, so the size reflects the new check states.
            activity.updateSelectedSize()
        }
    }
}
