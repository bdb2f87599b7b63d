/*
 * Shows the send layout and hands all the work to SendDataSuspendTask. The task is launched in
 * lifecycleScope, so it is cancelled when the activity is destroyed.
 */
package com.example.smartswitchaws.view.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import androidx.lifecycle.lifecycleScope
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import app.ui.handlers.SendDataSuspendTask
import com.example.smartswitchaws.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Sends the selected data; SendDataSuspendTask does the work and reports the "nothing selected"
 * state through SendDataUiRunnable.
 */
class SendDataActivity : BaseActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = layoutInflater.inflate(R.layout.activity_send_data, null)
        enableEdgeToEdge()
        setContentView(root)
        ViewCompat.setOnApplyWindowInsetsListener(root, CallbackAdapter(this, 15))
        // SendDataSuspendTask, built with this activity and a null second argument, is passed as
        // the launch block through an unchecked cast to a suspend CoroutineScope lambda.
        @Suppress("UNCHECKED_CAST")
        lifecycleScope.launch(block = SendDataSuspendTask(this, null) as suspend CoroutineScope.() -> Unit)
    }
}
