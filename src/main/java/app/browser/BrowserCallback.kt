/*
 * Routes one callback to one of three actions chosen by kind: a permission result, a bucket tap,
 * or a full adapter refresh. Permission and bucket work runs as coroutines on the IO dispatcher,
 * while the view changes happen directly on the calling thread.
 */
package app.browser

import android.util.Log
import android.view.View
import androidx.lifecycle.viewModelScope
import app.bucket.Bucket
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class BrowserCallback(
    val fragment: BrowserFragment,
    val kind: Int
) : (Any?) -> Any {

    override fun invoke(p1: Any?): Any {
        when (kind) {
            0 -> {
                // Kind 0 expects a Boolean; a false result leaves both views unchanged and starts
                // no job.
                val permissionGranted = p1 as Boolean
                if (permissionGranted) {
                    Log.e("TESTTAG", "onViewCreated: observer Images $permissionGranted")
                    CoroutineScope(Dispatchers.IO).launch(block = CacheClearJob(fragment))

                    fragment.layouytBeforePer.setVisibility(View.GONE)
                    fragment.contentView().setVisibility(View.VISIBLE)
                }
            }

            1 -> {
                val bucketItem = p1 as Bucket
                val vm = fragment.browserViewModel
                val scope = vm.viewModelScope
                val dispatcher = Dispatchers.IO

                // The job runs in viewModelScope, so it is cancelled when the view model is
                // cleared.
                scope.launch(
                    dispatcher,
                    block = BucketOpenJob(vm, bucketItem)
                )
            }

            else -> {
                fragment.imageAdapter.notifyDataSetChanged()
            }
        }

        return Unit
    }
}
