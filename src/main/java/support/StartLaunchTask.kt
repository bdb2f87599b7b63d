/*
 * Runs the start screen's Mobile Ads setup as a coroutine block.
 */
package support

import app.ui.handlers.initMobileAdsTask
import com.example.smartswitchaws.view.activities.StartActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Start work run off the main thread: Mobile Ads start, banner and start ad.
 */
class StartLaunchTask(private val activity: StartActivity, completion: Any?) : suspend (CoroutineScope) -> Unit {

    /**
     * Delegates wholly to the activity's initMobileAdsTask extension; the scope is not used.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        activity.initMobileAdsTask()
    }
}
