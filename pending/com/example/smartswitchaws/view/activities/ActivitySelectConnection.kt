package com.example.smartswitchaws.view.activities

import ads.BannerAds
import android.os.Bundle
import androidx.activity.enableEdgeToEdge
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.billing.PurchaseCallback
import app.transfer.TransferHelpFragment
import app.ui.handlers.BaseActivity
import com.google.android.material.tabs.TabLayoutMediator
import databinding.ActivitySelectConnectionBinding

/**
 * Connection screen: a sender tab and a receiver tab (PurchaseCallback 19 names them), each a
 * TransferHelpFragment. Opened with "user" = "sender" (optionally "sender_user" =
 * "phone_clone_sender") it starts on the sender tab; with "receiver_user" (phone_clone_receiver,
 * local_transfer_receive) or no extra on the receiver tab.
 */
class ActivitySelectConnection : BaseActivity() {
    private lateinit var viewBinding: ActivitySelectConnectionBinding
    var user = ""
    var senderUser = ""
    var receiverUser = ""

    fun getBinding(): ActivitySelectConnectionBinding = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivitySelectConnectionBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(viewBinding.root)

        user = intent.getStringExtra("user").toString()
        senderUser = intent.getStringExtra("sender_user").toString()
        receiverUser = intent.getStringExtra("receiver_user").toString()

        viewBinding.viewPager.adapter = object : FragmentStateAdapter(this) {
            override fun getItemCount(): Int = 2
            override fun createFragment(position: Int): Fragment = TransferHelpFragment.newInstance(position == 1)
        }
        TabLayoutMediator(viewBinding.tabLayout, viewBinding.viewPager, PurchaseCallback(19)).attach()
        viewBinding.viewPager.setCurrentItem(if (user == "sender") 0 else 1, false)

        viewBinding.back.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
        BannerAds.loadBanner(this, viewBinding.bannerSelectConnection)
    }
}
