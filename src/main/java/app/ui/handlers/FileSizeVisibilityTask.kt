/*
 * Shows the receiverFiless view of a ReceiverActivity when a file size exceeds 100 MiB and hides
 * it otherwise, as a Runnable that can be posted to a thread's queue. Both kind branches run the
 * same test, so kind does not change the outcome.
 */
package app.ui.handlers

import android.view.View
import com.example.smartswitchaws.view.activities.ReceiverActivity

class FileSizeVisibilityTask(
    val fileSize: Long,
    val activity: ReceiverActivity,
    val kind: Int,
) : Runnable {

    override fun run() {
        val activity = activity
        val fileSize = fileSize
        when (this.kind) {
            0 -> {
                // 1024 * 1024 * 100 is 104,857,600 bytes, computed in Long, and a size of exactly
                // that amount takes the hide branch. Visibility is checked before each set, so the
                // view is only touched when its state changes.
                if (fileSize > 1024L * 1024L * 100L) {
                    val layoutReceiverAds2 = activity.binding().receiverFiless
                    if (layoutReceiverAds2.getVisibility() != View.VISIBLE) {
                        activity.binding().receiverFiless.setVisibility(View.VISIBLE)
                    }
                } else {
                    val layoutReceiverAds3 = activity.binding().receiverFiless
                    if (layoutReceiverAds3.getVisibility() == View.VISIBLE) {
                        activity.binding().receiverFiless.setVisibility(View.INVISIBLE)
                    }
                }
            }

            else -> {
                if (fileSize > 1024L * 1024L * 100L) {
                    val layoutReceiverAds5 = activity.binding().receiverFiless
                    if (layoutReceiverAds5.getVisibility() != View.VISIBLE) {
                        activity.binding().receiverFiless.setVisibility(View.VISIBLE)
                    }
                } else {
                    val layoutReceiverAds6 = activity.binding().receiverFiless
                    if (layoutReceiverAds6.getVisibility() == View.VISIBLE) {
                        activity.binding().receiverFiless.setVisibility(View.INVISIBLE)
                    }
                }
            }
        }
    }
}
