/*
 * Sets up the connection screen: two tabs over a single TransferHelpFragment. onCreate copies the
 * user, sender_user and receiver_user extras into fields and has PurchaseCallback label tabs 0 and
 * 1. Tab 0 is selected only when user is exactly "sender"; any other value selects tab 1.
 */
package com.example.smartswitchaws.view.activities

import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import app.billing.PurchaseCallback
import app.transfer.TransferHelpFragment
import app.ui.handlers.BaseActivity
import databinding.ActivitySelectConnectionBinding

/**
 * Connection screen: a sender / receiver tab row (PurchaseCallback 19 names the tabs) over the
 * Wi-Fi Direct part (TransferHelpFragment). Opened with "user" = "sender" (optionally
 * "sender_user" = "phone_clone_sender") the sender tab is selected; with "receiver_user"
 * (phone_clone_receiver, local_transfer_receive) or no extra the receiver tab.
 */
class ActivitySelectConnection : BaseActivity() {
    private lateinit var viewBinding: ActivitySelectConnectionBinding
    var user = ""
    var senderUser = ""
    var receiverUser = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySelectConnectionBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(viewBinding.root)

        // Missing extras become empty strings, so later comparisons never see null.
        user = intent.getStringExtra("user").orEmpty()
        senderUser = intent.getStringExtra("sender_user").orEmpty()
        receiverUser = intent.getStringExtra("receiver_user").orEmpty()

        val tabNames = PurchaseCallback(19)
        for (i in 0 until 2) {
            val tab = viewBinding.tabLayout.newTab()
            tabNames.onConfigureTab(tab, i)
            // addTab's second argument selects the tab, and exactly one of the two tabs matches
            // the condition.
            viewBinding.tabLayout.addTab(tab, i == (if (user == "sender") 0 else 1))
        }

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and replacing it again would throw away the restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(viewBinding.fragmentContainer.id, TransferHelpFragment())
                .commit()
        }
        // Back goes through the dispatcher, so any registered back callbacks still run.
        viewBinding.back.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
