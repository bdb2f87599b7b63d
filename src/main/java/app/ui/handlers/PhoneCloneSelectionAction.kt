/*
 * Runs the click for one control of PhoneCloneActivity, chosen by the action code given at
 * construction, so each row or button gets its own instance. Rows backed by a ViewModel list
 * (images 10, videos 11, audio 13, contacts 17, and calls for any unlisted code) toggle their
 * check icon. They then either append that list to the shared PhoneCloneActivity.cloneItems and
 * relabel the send button, or hand the list to clearSelectionAndRefreshTask on an IO coroutine,
 * and all finish with updateSelectedSize. Other codes open the send flow, select all, or check
 * storage access.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Environment
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.ActivitySelectConnection
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import app.analytics.EventLogger
import app.transfer.ui.AnalyticsKeys
import app.transfer.ui.PermissionUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PhoneCloneSelectionAction(
    val activity: PhoneCloneActivity,
    val action: Int
) : () -> Any {
    override fun invoke(): Any {
        when (action) {
            // Codes 4 and 2 share one path: log the click and open ActivitySelectConnection with
            // user=sender and sender_user=phone_clone_sender.
            4,2 -> {
                EventLogger(activity, 23).logEvent(AnalyticsKeys.PHONE_CLONE_SEND_CLICK,"true ")
                activity.startActivity(Intent(activity, ActivitySelectConnection::class.java).putExtra("user", "sender")
                    .putExtra("sender_user", "phone_clone_sender"))
                // overridePendingTransition must follow startActivity directly to apply these
                // animations to that transition.
                activity.overridePendingTransition(R.anim.clone_send_enter, R.anim.clone_send_exit)
            }
            10 -> {
                // A hidden check ignores clicks, so the row cannot be toggled while its icon is
                // not shown.
                if (activity.binding.imagesCheck.visibility == View.VISIBLE) {
                    // The flag flips first so the icon and the branch below both read the new
                    // state.
                    activity.binding.imagesCheck.isSelected = !activity.binding.imagesCheck.isSelected
                    activity.binding.imagesCheck.setImageResource(if (activity.binding.imagesCheck.isSelected) R.drawable.clone_check_selected else R.drawable.clone_check_unselected)

                    if(activity.binding.imagesCheck.isSelected) {

                        // The list's current value is read once here; later changes to it are not
                        // added by this click.
                        val newSelectedList = activity.viewModel.imageList.value
                        // cloneItems is reached through the activity class, so every row appends
                        // to the same collection.
                        val cloneList = PhoneCloneActivity.cloneItems

                        newSelectedList?.let {
                            // A null image list adds nothing, yet the label below is still
                            // refreshed from the current cloneItems size.
                            cloneList.addAll(it)
                        }

                        // Example: with 3 items already in cloneItems and 5 images added the
                        // button reads Send (8) Files; an empty collection gives plain Send.
                        val buttonText = if (cloneList.isNotEmpty()) "Send (${cloneList.size}) Files" else "Send"
                        activity.binding.sendButton.text = buttonText


                    }else {
                        val imageList = activity.viewModel.imageList.value
                        if (imageList != null) {

                            // launch returns at once, so updateSelectedSize below runs before the
                            // list is cleared; the send button label is not changed on this path.
                            CoroutineScope(Dispatchers.IO).launch {

                                activity.clearSelectionAndRefreshTask(imageList)

                            }

                        }
                    }

                    // Runs on both tick and untick, after the check state has changed.
                    activity.updateSelectedSize()
                }

            }
            11 -> {
                if (activity.binding.videosCheck.visibility == View.VISIBLE) {
                    // Same flow as the image row, over videoList; the let on the list takes the
                    // place of the null check.
                    activity.binding.videosCheck.isSelected = !activity.binding.videosCheck.isSelected
                    activity.binding.videosCheck.setImageResource(
                        if (activity.binding.videosCheck.isSelected) R.drawable.clone_check_selected else R.drawable.clone_check_unselected
                    )

                    if (activity.binding.videosCheck.isSelected) {
                        val videoList = activity.viewModel.videoList.value
                        val cloneList = PhoneCloneActivity.cloneItems

                        videoList?.let {
                            cloneList.addAll(it)
                        }

                        val buttonText = if (cloneList.isNotEmpty()) "Send (${cloneList.size}) Files" else "Send"
                        activity.binding.sendButton.text = buttonText
                    } else {
                        val videoList = activity.viewModel.videoList.value

                        videoList?.let { list ->
                            CoroutineScope(Dispatchers.IO).launch {
                                activity.clearSelectionAndRefreshTask(list)
                            }
                        }


                    }

                    activity.updateSelectedSize()
                }
            }
            5 -> {
                // Ignored while progressView is visible.
                if (activity.binding.progressView.visibility != View.VISIBLE) {
                    // is_premium is the flag CommonSaleCallbacks stores after an acknowledged
                    // purchase; activity.isPremium is checked as a second source.
                    val isPremiumUser = activity.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)
                        .getBoolean("is_premium", false)
                    val isLottie = activity.binding.lottieView.visibility == View.VISIBLE
                    if (isPremiumUser || activity.isPremium) {
                        Log.e("TAG", "onCreate isPremiumUser: " + isPremiumUser )
                        // Premium users toggle every row at once through toggleSelectAll.
                        activity.toggleSelectAll()
                    } else if (isLottie) {
                        Log.e("TAG", "onCreate isLottie: " + isLottie )
                        activity.showConfirmDialog()
                    } else {
                        Log.e("TAG", "onCreate else: " + isPremiumUser +" , "+isLottie+" ,"+activity.isPremium )
                        activity.showConfirmDialog()
                    }
                }
            }
            13 -> {
                // Audio row: same toggle, add and clear steps as images, over audioList.
                if (activity.binding.audioCheck.visibility == View.VISIBLE) {
                    activity.binding.audioCheck.isSelected = !activity.binding.audioCheck.isSelected
                    activity.binding.audioCheck.setImageResource(if (activity.binding.audioCheck.isSelected) R.drawable.clone_check_selected else R.drawable.clone_check_unselected)
                    if(activity.binding.audioCheck.isSelected) {

                        val newSelectedList = activity.viewModel.audioList.value
                        val cloneList = PhoneCloneActivity.cloneItems

                        newSelectedList?.let {
                            cloneList.addAll(it)
                        }

                        val buttonText = if (cloneList.isNotEmpty()) "Send (${cloneList.size}) Files" else "Send"
                        activity.binding.sendButton.text = buttonText




                    }else {
                        val audioList = activity.viewModel.audioList.value
                        if (audioList != null) {

                            CoroutineScope(Dispatchers.IO).launch {

                                activity.clearSelectionAndRefreshTask(audioList)

                            }

                        }
                    }
                    activity.updateSelectedSize()
                }
            }
            17 -> {
                // The contacts row uses contactListTemp as its list.
                if (activity.binding.contactsCheck.visibility == View.VISIBLE) {
                    activity.binding.contactsCheck.isSelected = !activity.binding.contactsCheck.isSelected
                    activity.binding.contactsCheck.setImageResource(if (activity.binding.contactsCheck.isSelected) R.drawable.clone_check_selected else R.drawable.clone_check_unselected)
                    if(activity.binding.contactsCheck.isSelected) {

                        val newSelectedList = activity.viewModel.contactListTemp.value
                        val cloneList = PhoneCloneActivity.cloneItems

                        newSelectedList?.let {
                            cloneList.addAll(it)
                        }

                        val buttonText = if (cloneList.isNotEmpty()) "Send (${cloneList.size}) Files" else "Send"
                        activity.binding.sendButton.text = buttonText


                    }else {
                        val contactList = activity.viewModel.contactListTemp.value
                        if (contactList != null) {

                            CoroutineScope(Dispatchers.IO).launch {

                                activity.clearSelectionAndRefreshTask(contactList)

                            }

                        }
                    }
                    activity.updateSelectedSize()
                }
            }
            6 -> {
                // From API 30 access means all-files access through isExternalStorageManager,
                // while older versions ask PermissionUtils. With access the selection is reset,
                // otherwise permission is requested.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    if (Environment.isExternalStorageManager()) {

                        activity.resetSelection()
                    } else {

                        // Without access this click only requests permission and resets nothing.
                        activity.requestStoragePermission()
                    }
                }else{
                    if (PermissionUtils.hasStoragePermission(activity)) {

                        activity.resetSelection()
                    } else {

                        activity.requestStoragePermission()
                    }
                }

            }
            // Rows of the phone-clone screen: 0 apps, 1 call logs, 3 alarms, 7 messages, 8 SIM contacts.
            0 -> toggleRow(activity.binding.appCheck)
            1 -> toggleRow(activity.binding.callLogCheck)
            3 -> toggleRow(activity.binding.alarmCheck)
            7 -> toggleRow(activity.binding.messageCheck)
            8 -> toggleRow(activity.binding.simContactsCheck)
            else->{
                // Any code not matched above, for example 9 or 12, lands here and toggles the
                // calls row over callList.
                if (activity.binding.callsCheck.visibility == View.VISIBLE) {
                    activity.binding.callsCheck.isSelected = !activity.binding.callsCheck.isSelected

                    activity.binding.callsCheck.setImageResource(if (activity.binding.callsCheck.isSelected) R.drawable.clone_check_selected else R.drawable.clone_check_unselected)
                    // The calls row follows the image row's steps with callList.
                    if(activity.binding.callsCheck.isSelected) {

                        val newSelectedList = activity.viewModel.callList.value
                        val cloneList = PhoneCloneActivity.cloneItems

                        newSelectedList?.let {
                            cloneList.addAll(it)
                        }

                        val buttonText = if (cloneList.isNotEmpty()) "Send (${cloneList.size}) Files" else "Send"
                        activity.binding.sendButton.text = buttonText




                    }else {
                        val callList = activity.viewModel.callList.value
                        if (callList != null) {

                            CoroutineScope(Dispatchers.IO).launch {

                                activity.clearSelectionAndRefreshTask(callList)

                            }

                        }
                    }
                    activity.updateSelectedSize()
                }
            }

        }
        // The result carries no value; callers get Unit for every code.
        return Unit

    }

    /** Ticks or clears one row of the phone-clone screen and shows the new selected size. */
    private fun toggleRow(check: ImageView) {
        // Unlike the list rows, this leaves cloneItems and the send button label untouched.
        if (check.visibility == View.VISIBLE) {
            check.isSelected = !check.isSelected
            check.setImageResource(if (check.isSelected) R.drawable.clone_check_selected else R.drawable.clone_check_unselected)
            activity.updateSelectedSize()
        }
    }



}
