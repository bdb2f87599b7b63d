/*
 * Follows referral and reward flows from end to end. A dynamic link carrying referrerId is stored
 * during the first start, and once Home opens it adds to that referrer's rewards count in Firebase
 * Realtime Database. An existing user's rewards value keeps its numeric value and type. Watching a
 * rewarded ad and then sharing the invite link grants the phone-clone reward until its expiry
 * time. An expired referral free period is cleared on start. Flags pass between screens through
 * my_prefs, and database reads come after idling so pending writes have landed.
 */
package com.example.smartswitchaws.view.activities

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.dispatch.CallbackDispatcher
import com.google.firebase.database.FirebaseDatabase
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class ReferralRewardTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    /**
     * Five idles with 30 ms sleeps let asynchronous database and ad callbacks reach the main
     * looper.
     */
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(30) }

    @Test fun referralLinkIsSavedThenCreditedToTheReferrer() {
        val link = Uri.parse("https://play.google.com/store/apps/details?id=${app.packageName}&referrerId=ref-7")
        // Set before the splash so its dynamic-link lookup returns this link.
        com.google.firebase.dynamiclinks.FirebaseDynamicLinks.testPendingLink = link
        Screens.splash()
        // The splash's next screen is consent; agreeing there moves on to onboarding.
        val consent = Screens.open(Screens.next()!!) as ConsentScreen
        consent.dialog.findViewById<View>(com.example.smartswitchaws.R.id.btnAgreeContinue)!!.performClick()
        assertTrue(Screens.open(Screens.next()!!) is OnboardingActivity)
        idle()
        // reward=true marks a referral not yet credited, and savedReferrerId keeps whom to credit.
        assertTrue(prefs.getBoolean("reward", false))
        assertEquals("ref-7", prefs.getString("savedReferrerId", ""))

        // Opening Home performs the credit: ref-7's rewards go from none to 1, and reward is
        // cleared so the credit is not repeated.
        Robolectric.buildActivity(HomeActivity::class.java).setup()
        idle()
        val rewards = FirebaseDatabase.getInstance().reference.child("referral").child("ref-7").child("rewards").get()
        idle()
        assertEquals(1L, (rewards.result.value as Number).toLong())
        assertFalse(prefs.getBoolean("reward", false))
    }

    @Test fun anExistingUsersRewardsStayANumber() {
        val user = FirebaseDatabase.getInstance().reference.child("users").child("u1")
        user.setValue(mapOf("rewards" to 3L))
        // Runs the dispatcher on the user's current snapshot; the stored 3 must read back
        // unchanged as a Long.
        CallbackDispatcher(user, 7).invoke(user.get().result)
        assertEquals(3L, user.child("rewards").get().result.value)
    }

    @Test fun rewardedAdThenSharingTheInviteLinkUnlocksCloneUntilExpiry() {
        val reward = Robolectric.buildActivity(RewardActivity::class.java).setup().get()
        idle()
        val link = reward.getBinding().linkInput
        assertTrue(link.text.toString().isNotEmpty())
        // Clicking the link field starts the rewarded ad, and the flag stays false until the ad is
        // dismissed.
        link.performClick()
        assertFalse(prefs.getBoolean("isPCRewarded", false))
        idle()
        assertTrue(ShadowLog.getLogsForTag("ADS_MANAGER").any { it.msg == "Rewarded Ad dismissed fullscreen content." })
        // Dismissal sets isPCRewarded and then opens the share chooser.
        assertTrue(prefs.getBoolean("isPCRewarded", false))
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(reward).nextStartedActivity.action)

        // Phone clone is given external storage to start with; with the reward active it shows
        // rewardText.
        ShadowEnvironment.addExternalDir("sdcard")
        val clone = Robolectric.buildActivity(PhoneCloneActivity::class.java).setup().get()
        idle()
        assertEquals(View.VISIBLE, clone.binding.rewardText.visibility)

        // An expiry time in the past makes the next phone-clone start clear the reward.
        prefs.edit().putString("pcRewardExpiryTime", "2000-01-01 00:00:00").commit()
        Robolectric.buildActivity(PhoneCloneActivity::class.java).setup()
        idle()
        assertFalse(prefs.getBoolean("isPCRewarded", false))
    }

    @Test fun referralFreePeriodEndsAtItsDate() {
        // 01-01-2000 is past whether read day-first or month-first, so the start ends the free
        // period.
        prefs.edit().putString("FreeLimit", "01-01-2000").putString("referrerId", "me").putBoolean("is_reward", true).commit()
        Robolectric.buildActivity(StartActivity::class.java).setup()
        assertFalse(prefs.getBoolean("is_reward", true))
        // Cleared values are stored as empty strings, not removed, so the null default is not
        // returned.
        assertEquals("", prefs.getString("FreeLimit", null))
        assertEquals("", prefs.getString("referrerId", null))
    }
}
