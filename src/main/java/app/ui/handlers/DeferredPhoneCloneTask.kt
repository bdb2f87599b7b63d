/*
 * Applies one of three updates to the contacts section of a PhoneCloneActivity as a Runnable;
 * PhoneCloneCallback posts kind 2 to the main looper once a contact list arrives. Kind 0 clears
 * the stored isPCRewarded flag and locks the section. Kind 1 shows an empty count. Any other kind
 * shows the loaded count and then either locks or opens the section. The state it works on is the
 * activity, its binding and view model, and the "my_prefs" preferences.
 */
package app.ui.handlers

import android.content.SharedPreferences
import android.util.Log
import android.view.View
import com.example.smartswitchaws.view.activities.PhoneCloneActivity

class DeferredPhoneCloneTask(
    val activity: PhoneCloneActivity,
    val kind: Int,
) : Runnable {

    override fun run() {
        val activity = activity
        when (this.kind) {
            0 -> {
                // Mode 0 is MODE_PRIVATE; apply() saves the flag in the background, while
                // isPremium below changes at once.
                val sharedPreferences: SharedPreferences = activity.getSharedPreferences("my_prefs", 0)
                val editor = sharedPreferences.edit()
                editor.putBoolean("isPCRewarded", false)
                editor.apply()
                activity.isPremium = false
                activity.toggleSelectAll()
                activity.binding.contactsLockLayout.visibility = View.VISIBLE
                activity.binding.contactsLoadingView.visibility = View.GONE
                activity.binding.contactsLayout.visibility = View.GONE
                activity.binding.contactsSelectView.visibility = View.GONE
                activity.binding.contactsStatusView.visibility = View.GONE
            }

            1 -> {
                activity.binding.contactsCountText.setText("0 Contact's ")
                activity.binding.contactsLoadingView.visibility = View.GONE
                activity.binding.contactsShimmer.stopShimmer()
                activity.binding.contactsShimmer.hideShimmer()
            }

            else -> {
                val viewModel = activity.viewModel
                val contactsText = "${viewModel.contacts.size} Contact's"
                activity.binding.contactsCountText.setText(contactsText)
                activity.updateSelectedSize()
                activity.binding.contactsShimmer.hideShimmer()
                activity.binding.contactsShimmer.stopShimmer()
                Log.e("Contacts", "populateContacts11 phoneCloneContactReward: true")
                val sharedPreferences: SharedPreferences = activity.getSharedPreferences("my_prefs", 0)
                val isPremiumUser = sharedPreferences.getBoolean("is_premium", false)
                val isUnlocked = activity.isPremium
                // The lock shows unless is_premium, the activity's isPremium or is_reward is true;
                // for example false, false, true leaves showLock false and opens the section.
                var showLock = true
                if (isPremiumUser || isUnlocked) {
                    showLock = false
                } else {
                    val sharedPreferences1: SharedPreferences = activity.getSharedPreferences("my_prefs", 0)
                    val isRewardUnlocked = sharedPreferences1.getBoolean("is_reward", false)
                    if (isRewardUnlocked) {
                        showLock = false
                    }
                }
                if (showLock) {
                    activity.binding.contactsLockLayout.visibility = View.VISIBLE
                    // INVISIBLE, unlike the GONE used in kind 0, keeps the hidden views' space in
                    // the layout.
                    activity.binding.contactsLayout.visibility = View.INVISIBLE
                    activity.binding.contactsLoadingView.visibility = View.INVISIBLE
                } else {
                    // Opening is done by a programmatic click, so whatever listener contactsItem
                    // has decides what follows.
                    activity.binding.contactsItem.performClick()
                }
                if (activity.binding.bottomLayout.visibility != View.VISIBLE) {
                    activity.binding.bottomLayout.visibility = View.VISIBLE
                }
                // Called last, after the lock decision and the bottom bar update.
                activity.onLoadingCompleted()
            }
        }
    }
}
