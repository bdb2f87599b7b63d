/*
 * Coroutine block that asks the fragment's browser view model to launch its collectors.
 */
package app.browser

import kotlinx.coroutines.CoroutineScope

class CacheClearJob ( val fragment: BrowserFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.browserViewModel.launchCollectors()

    }

}
