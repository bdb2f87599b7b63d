/*
 * A suspend block for launch that ignores its scope and calls load only when listController
 * exists.
 */
package app.browser

import kotlinx.coroutines.CoroutineScope

/**
 * Loads the presentation files once storage access is there (run on Dispatchers.IO).
 */
class StorageLoadTask(
    private val fragment: SlideSelectionFragment,
    private val unused: Any?
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        fragment.listController?.load()
    }
}
