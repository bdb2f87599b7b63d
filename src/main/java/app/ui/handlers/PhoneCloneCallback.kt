/*
 * Receives the result of a phone-clone loader and updates that category's row on a
 * PhoneCloneActivity. It fills in the row's count and formatted size, stops its shimmer, swaps the
 * loading view for the row layout and calls onLoadingCompleted. Kinds 0 to 3 share showRow and
 * count the list passed in, while the photo, video, music, document and app kinds count the
 * matching view-model list instead. Kind 4 takes a Boolean rather than a list, and the default
 * kind hands off to DeferredPhoneCloneTask on the main looper. Each branch casts arg to the type
 * it expects, so a value of another type, or null, makes the cast throw.
 */
package app.ui.handlers

import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.widget.TextView
import com.facebook.shimmer.ShimmerFrameLayout
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import app.transfer.ui.PermissionUtils

/**
 * One callback type serves several loaders, and kind picks the category to show: 0 SIM contacts, 1
 * messages, 2 call logs, 3 alarms, 4 contacts flag, 5 apps, 10 photos, 11 videos, 12 music, 13 documents,
 * and any other value a contact list.
 */
class PhoneCloneCallback(
    val activity: PhoneCloneActivity,
    val kind: Int,
) : (Any?) -> Unit {
    override fun invoke(
        arg: Any?,
    ) {
        when (this.kind) {
            10 -> {
                // The count shown comes from viewModel.photoList rather than fileList, and the
                // size from viewModel.photoSize.
                val fileList = arg as List<*>
                activity.binding.photosCountText.text =
                    "${activity.viewModel.photoList.size} Photo's  |  ${PermissionUtils.formatSize(activity.viewModel.photoSize)}"
                activity.binding.photosLoadingView.visibility = View.INVISIBLE
                activity.binding.photosShimmer.hideShimmer()
                activity.binding.photosLayout.visibility = View.VISIBLE
                activity.onLoadingCompleted()
            }

            11 -> {
                val videoList = arg as List<*>
                Log.e("TESTTAG", "initalization videos: ${videoList.size}")
                activity.binding.videosCountText.text =
                    "${activity.viewModel.videoList.value.orEmpty().size} Video's  |  ${PermissionUtils.formatSize(activity.viewModel.videoSize)}"
                activity.binding.videosShimmer.hideShimmer()
                activity.binding.videosLayout.visibility = View.VISIBLE
                activity.binding.videosLoadingView.visibility = View.INVISIBLE
                activity.onLoadingCompleted()
            }

            12 -> {
                val musicList = arg as List<*>
                activity.binding.musicCountText.text =
                    "${activity.viewModel.musicList.size} Music's  |  ${PermissionUtils.formatSize(activity.viewModel.musicSize)}"
                activity.binding.musicShimmer.hideShimmer()
                activity.binding.musicLayout.visibility = View.VISIBLE
                activity.binding.musicLoadingView.visibility = View.INVISIBLE
                activity.onLoadingCompleted()
            }

            13 -> {
                val docList = arg as List<*>
                activity.binding.documentsCountText.text =
                    "${activity.viewModel.documentList.size} Document's  |  ${PermissionUtils.formatSize(activity.viewModel.documentSize)}"
                activity.binding.documentsShimmer.hideShimmer()
                activity.binding.documentsLayout.visibility = View.VISIBLE
                activity.binding.documentsLoadingView.visibility = View.INVISIBLE
                // Document and app results also reveal the bottom layout if it is not already
                // visible; the other list kinds leave it as it is.
                if (activity.binding.bottomLayout.visibility != View.VISIBLE) {
                    activity.binding.bottomLayout.visibility = View.VISIBLE
                }
                activity.onLoadingCompleted()
            }

            4 -> {
                val isContactFetched = arg as Boolean
                // Only a true flag reveals the contacts layout; false leaves the contacts views as
                // they were, and this branch never calls onLoadingCompleted.
                if (isContactFetched) {
                    Log.e("TESTTAG", "isContactFetched in if: $isContactFetched")
                    activity.binding.contactsLayout.visibility = View.VISIBLE
                    activity.binding.contactsLoadingView.visibility = View.INVISIBLE
                }
            }

            5 -> {
                val appList = arg as List<*>
                activity.binding.appsCountText.text =
                    "${activity.viewModel.appList.size} App's  |  ${PermissionUtils.formatSize(activity.viewModel.appSize)}"
                activity.binding.appsShimmer.hideShimmer()
                activity.binding.appsLayout.visibility = View.VISIBLE
                activity.binding.appsLoadingView.visibility = View.INVISIBLE
                if (activity.binding.bottomLayout.visibility != View.VISIBLE) {
                    activity.binding.bottomLayout.visibility = View.VISIBLE
                }
                activity.onLoadingCompleted()
            }

            // showRow counts the list passed in but takes the size from the view model; for
            // example three SIM contacts give "3 SIM Contact's  |  " followed by the formatted
            // simContactsSize.
            0 -> showRow(arg as List<*>, "SIM Contact's", activity.viewModel.simContactsSize,
                activity.binding.simContactsCountText, activity.binding.simContactsProgress,
                activity.binding.simContactsShimmer, activity.binding.simContactsLayout)

            1 -> showRow(arg as List<*>, "Message's", activity.viewModel.messageSize,
                activity.binding.messageCountText, activity.binding.messageProgress,
                activity.binding.messageShimmer, activity.binding.messageLayout)

            2 -> showRow(arg as List<*>, "Call Log's", activity.viewModel.callLogSize,
                activity.binding.callLogCountText, activity.binding.callLogProgress,
                activity.binding.callLogShimmer, activity.binding.callLogLayout)

            3 -> showRow(arg as List<*>, "Alarm's", activity.viewModel.alarmSize,
                activity.binding.alarmCountText, activity.binding.alarmProgress,
                activity.binding.alarmShimmer, activity.binding.alarmLayout)

            else -> {
                val contactList = arg as List<*>
                Log.e("TAG", "contactList in  if: ${activity.viewModel.contactList}")
                // Posting to the main looper runs kind 2 of DeferredPhoneCloneTask as a later
                // message on the main thread rather than inside this call; that task takes its
                // count from viewModel.contacts, not from contactList.
                Handler(Looper.getMainLooper()).post(
                    DeferredPhoneCloneTask(activity, 2)
                )
            }
        }
    }

    /** Shows one loaded row of the phone-clone screen: its count and size; the row is done loading. */
    private fun showRow(
        rows: List<*>, label: String, size: Long, countText: TextView, loadingView: View,
        shimmer: ShimmerFrameLayout, layout: View,
    ) {
        countText.text = "${rows.size} $label  |  ${PermissionUtils.formatSize(size)}"
        loadingView.visibility = View.INVISIBLE
        shimmer.hideShimmer()
        layout.visibility = View.VISIBLE
        // Runs last, so the row's text and visibility are already updated when the activity is
        // told this loader finished.
        activity.onLoadingCompleted()
    }
}
