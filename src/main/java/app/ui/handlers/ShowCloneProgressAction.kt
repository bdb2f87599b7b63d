/*
 * Puts the clone screen into its loading state. The wait message and spinner appear, the continue
 * button is hidden but keeps its space, and the free-space view leaves the layout.
 */
package app.ui.handlers

import android.view.View
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope

internal class ShowCloneProgressAction(
    private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
    override suspend operator fun invoke(scope: CoroutineScope) {
        activity.binding.apply {
            waitMessageTV.visibility = View.VISIBLE
            progressBarLoading.visibility = View.VISIBLE
            continueBT.visibility = View.INVISIBLE
            fullSpace.visibility = View.GONE
        }
    }
}
