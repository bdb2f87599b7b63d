/*
 * An AdLoaderCallback that, when invoked, opens the next screen of a local transfer from
 * LocalTransferActivity, with variantId choosing the direction. Variant 0 opens data selection as
 * the sender, logs the send event and clears the PHONE_CLONE flag. Any other value opens
 * connection selection as the receiver and logs the receive event. Both paths use the animation
 * held by the DelegatingWrapper, whose delegate must be an ActivityOptions or the cast throws.
 */
package app.ui.handlers

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.util.Log
import app.core.AdLoaderCallback
import app.core.DelegatingWrapper
import app.transfer.ui.AnalyticsKeys
import app.analytics.EventLogger
import com.example.smartswitchaws.view.activities.ActivitySelectConnection
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import com.example.smartswitchaws.view.activities.LocalTransferActivity

class LocalTransferAction(
    val activity: LocalTransferActivity,
    val activityOptionsCompat: DelegatingWrapper,
    val variantId: Int
) : AdLoaderCallback {

    override fun invoke(): Any? {
        when (variantId) {
            0 -> {
                activity.let {
                    it.startActivity(
                        Intent(it, DataSelectionActivity::class.java).putExtra("category", 0).putExtra("remote_transfer", false),
                        (activityOptionsCompat.delegate as ActivityOptions).toBundle()
                    )
                    EventLogger(it, 23).logEvent(AnalyticsKeys.localTransferSendEvent, value = "true")

                    // PHONE_CLONE is written false in my_prefs only on the send path; apply saves
                    // it asynchronously, and the receive path leaves the flag unchanged.
                    val editor = it.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
                    editor.putBoolean("PHONE_CLONE", false)
                    editor.apply()
                }
            }
            else -> {
                Log.e("TAG", "onCreate: clicked")
                activity.startActivity(
                    Intent(activity, ActivitySelectConnection::class.java).apply {
                        putExtra("receiver_user", "local_transfer_receive")
                    },
                    (activityOptionsCompat.delegate as ActivityOptions).toBundle()
                )
                EventLogger(activity, 23).logEvent(AnalyticsKeys.localTransferReceiveEvent, value = "true")
            }
        }
        // invoke always returns Unit, whichever variant ran.
        return Unit
    }
}
