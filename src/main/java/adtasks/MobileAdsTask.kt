package adtasks

import android.util.Log
import com.example.smartswitchaws.view.activities.StartActivity
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import support.StartCallback

/**
 * Consent request failed: the start goes on without a consent form.
 */
class MobileAdsTask(
    private val kind: Int,
    private val callback: StartCallback,
    private val activity: StartActivity
) : ConsentInformation.OnConsentInfoUpdateFailureListener {

    override fun onConsentInfoUpdateFailure(error: FormError) {
        Log.w("TESTTAG", "consent info update failed: " + error.errorCode + " " + error.message)
        callback.onReady()
    }
}
