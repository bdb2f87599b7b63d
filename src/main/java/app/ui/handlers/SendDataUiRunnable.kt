package app.ui.handlers

import android.widget.Toast
import com.example.smartswitchaws.view.activities.SendDataActivity

/** UI step of SendDataSuspendTask; kind 10: nothing is selected, so there is nothing to send. */
class SendDataUiRunnable(
    val activity: SendDataActivity,
    val kind: Int,
) : Runnable {
    override fun run() {
        Toast.makeText(activity, "Select item", Toast.LENGTH_SHORT).show()
        activity.finish()
    }
}
