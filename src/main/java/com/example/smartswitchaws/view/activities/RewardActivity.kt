/*
 * Gives the user a shareable invite link and a timed reward for sharing it. On first open it loads
 * or creates a "referrerId", builds a store link that carries it, and asks Firebase Dynamic Links
 * for a short form; the result goes through a CallbackDispatcher chain. Later opens read the saved
 * "firstGeneratedLink" straight into the field. A tap on the link shows a rewarded ad whose
 * completion calls shareLink, which writes the reward flag and expiry to "my_prefs" and opens the
 * system share sheet.
 */
package com.example.smartswitchaws.view.activities

import ads.RewardedAdManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.activity.enableEdgeToEdge
import androidx.core.view.ViewCompat
import app.dispatch.CallbackDispatcher
import app.ui.deferred.DeferredAction
import app.ui.handlers.BaseActivity
import app.ui.handlers.CallbackAdapter
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import databinding.ActivityRewardBinding
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter

/**
 * Referral reward: shows the user's invite link (made once as a short dynamic link carrying
 * "referrerId"; CallbackDispatcher 6 then 13 write it to [linkInput][ActivityRewardBinding.linkInput]
 * and "firstGeneratedLink"). Tapping the link shows the rewarded ad (RewardedAdManager, loaded on
 * open); once it is over, sharing the link unlocks phone clone for [REWARD_HOURS] hours
 * (isPCRewarded, pcRewardExpiryTime, read by PhoneCloneActivity).
 */
class RewardActivity : BaseActivity() {
    private lateinit var viewBinding: ActivityRewardBinding
    /**
     * Empty until a link has been saved; while it is empty, onCreate takes the generate path.
     */
    var firstGeneratedLink = ""

    companion object {
        /**
         * Number of hours added to the current local time to form the reward expiry.
         */
        const val REWARD_HOURS = 24L
    }

    fun getBinding(): ActivityRewardBinding = viewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding = ActivityRewardBinding.inflate(layoutInflater)
        enableEdgeToEdge()
        setContentView(viewBinding.root)
        ViewCompat.setOnApplyWindowInsetsListener(viewBinding.root, CallbackAdapter(this, 13))

        val prefs = getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
        firstGeneratedLink = prefs.getString("firstGeneratedLink", "") ?: ""
        if (firstGeneratedLink.isNotEmpty()) {
            viewBinding.linkInput.setText(firstGeneratedLink)
        } else {
            var referrerId = prefs.getString("referrerId", "") ?: ""
            if (referrerId.isEmpty()) {
                // The id is created once by DeferredAction and then persisted, so later link
                // requests reuse the same id.
                referrerId = DeferredAction(null, 10).invoke() as String
                prefs.edit().putString("referrerId", referrerId).apply()
            }
            val link = Uri.parse("https://play.google.com/store/apps/details?id=$packageName&referrerId=$referrerId")
            val onLink = CallbackDispatcher(CallbackDispatcher(this, 13), 6)
            FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(link)
                .setDomainUriPrefix("https://$packageName.page.link")
                .buildShortDynamicLink()
                .addOnSuccessListener { onLink.invoke(it) }
                .addOnFailureListener { Log.e("RealtimeDB", "short dynamic link failed: " + it.message) }
        }

        RewardedAdManager.activity = this
        RewardedAdManager.loadAd()
        // Not focusable, so a tap fires the click listener instead of opening the keyboard.
        viewBinding.linkInput.isFocusable = false
        viewBinding.linkInput.setOnClickListener { RewardedAdManager.showAd(this, "reward_link", ::shareLink) }
    }

    /** Shares the invite link and unlocks phone clone for [REWARD_HOURS] hours. */
    private fun shareLink() {
        val link = viewBinding.linkInput.text.toString()
        // An empty field, for example before the short link has arrived, grants no reward.
        if (link.isEmpty()) return
        // Stored as local wall time in yyyy-MM-dd HH:mm:ss, so 14:30:00 today becomes 14:30:00
        // tomorrow; anything that compares it has to use the same pattern and local time.
        val expiry = LocalDateTime.now().plusHours(REWARD_HOURS)
            .format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"))
        getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("isPCRewarded", true)
            .putString("pcRewardExpiryTime", expiry)
            .apply()
        // The reward is written before the chooser opens, so it is granted even if the user then
        // cancels the share.
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, link), null))
    }
}
