/*
 * Serves two flows: the interface method the caller invokes picks one, and first, second and
 * callback must hold that flow's types, or the casts throw ClassCastException.
 */
package listeners

import android.app.Activity
import android.util.Log
import app.ads.fetchAdConfig
import com.example.smartswitchaws.app.App
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.ump.ConsentInformation
import com.google.android.ump.UserMessagingPlatform
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import support.StartCallback

/**
 * kind 7 (consent manager, activity, StartCallback): consent info is up to date, so the consent
 * form is shown if required, then the start goes on.
 * kind 5 (App, FirebaseRemoteConfig, callback): remote config fetched, so the ad config is read
 * from it, then the callback gets the fetch result.
 */
class CompletionListener(
    private val first: Any?,
    private val second: Any?,
    private val callback: Any?,
    private val kind: Int
) : ConsentInformation.OnConsentInfoUpdateSuccessListener, OnCompleteListener<Boolean> {

    override fun onConsentInfoUpdateSuccess() {
        val activity = second as Activity
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity) { formError ->
            if (formError != null) {
                // A form error is only logged; onReady still runs, so the start goes on either
                // way.
                Log.w("TESTTAG", "consent form: " + formError.errorCode + " " + formError.message)
            }
            (callback as StartCallback).onReady()
        }
    }

    @Suppress("UNCHECKED_CAST")
    override fun onComplete(task: Task<Boolean>) {
        val app = first as App
        val remoteConfig = second as FirebaseRemoteConfig
        val onDone = callback as (Any?) -> Any?
        val activated = task.isSuccessful && task.result == true
        // activated is true only when the task succeeded with result true; isSuccessful is read
        // first, since a failed Task throws from result.
        CoroutineScope(Dispatchers.Main).launch {
            // Both run on the main thread, and onDone starts only after fetchAdConfig returns.
            fetchAdConfig(app, remoteConfig)
            onDone(activated)
        }
    }
}
