/*
 * Makes the premium layout of the Home fragment visible when run as a coroutine block.
 */
package screens

import android.view.View
import com.example.smartswitchaws.fragments.HomeFragment
import kotlinx.coroutines.CoroutineScope

/**
 * Shows Home's premium prompt, run in the fragment's lifecycle scope.
 */
class PremiumPromptTask(private val fragment: HomeFragment, completion: Any?) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Returns early once the fragment is detached, so views of a removed fragment are never
        // touched.
        if (!fragment.isAdded) return
        fragment.getBinding().premiumLayout.visibility = View.VISIBLE
    }
}
