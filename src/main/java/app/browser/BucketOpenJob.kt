/*
 * A suspend function object. When invoked in a coroutine, it calls openBucket, which queries the
 * folder and posts an ImagesState.
 */
package app.browser

import app.bucket.Bucket
import kotlinx.coroutines.CoroutineScope

/**
 * Opens a tapped image folder: loads its images and shows them (run on Dispatchers.IO).
 */
class BucketOpenJob(
    private val vm: BrowserViewModel,
    private val bucket: Bucket
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        vm.openBucket(bucket)
    }
}
