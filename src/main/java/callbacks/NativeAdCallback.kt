/*
 * Keeps the received-files list in step with an ad's load result; both outcomes change the adapter
 * only on the UI thread.
 */
package callbacks

import ads.AdLoadCallback
import com.example.smartswitchaws.view.activities.ShowReceivedFilesActivity
import models.ReceivedFileItem

/**
 * Native ad row of the received files list (kind 19): the row is kept and redrawn when the ad
 * loaded, and taken out of the list when it did not.
 */
class NativeAdCallback(private val activity: ShowReceivedFilesActivity, private val kind: Int) : AdLoadCallback {

    override fun onAdLoaded() {
        activity.runOnUiThread { activity.adapter.notifyDataSetChanged() }
    }

    override fun onAdFailedToLoad() {
        activity.runOnUiThread {
            // Drops every entry that is not a ReceivedFileItem; notify runs only when removeAll
            // reports a change.
            if (activity.receivedFiles.removeAll { it !is ReceivedFileItem }) {
                activity.adapter.notifyDataSetChanged()
            }
        }
    }
}
