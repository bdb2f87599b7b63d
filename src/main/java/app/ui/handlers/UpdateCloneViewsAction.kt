/*
 * Stops the shimmer placeholder on the total-space text and then sets the continue views by
 * storage permission. With permission, the fragment continue button and the full-space view show
 * and continueBT stays invisible. Without it, both are removed from the layout.
 */
package app.ui.handlers

import android.view.View
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import kotlinx.coroutines.CoroutineScope

internal class UpdateCloneViewsAction(
	private val activity: PhoneCloneActivity
) : suspend (CoroutineScope) -> Unit {
	override suspend operator fun invoke(scope: CoroutineScope) {
		activity.binding.apply {
			txtTotalSpace.stopShimmer()
			txtTotalSpace.hideShimmer()
			if (activity.hasStoragePermission()) {
				mFragContinueBtn.visibility = View.VISIBLE
				continueBT.visibility = View.INVISIBLE
				fullSpace.visibility = View.VISIBLE
			} else {
				// continueBT is left as it was in this branch.
				mFragContinueBtn.visibility = View.GONE
				fullSpace.visibility = View.GONE
			}
		}
	}
}
