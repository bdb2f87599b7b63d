/*
 * Handles the buttons of the upload-finished dialog. The kind comes only from which public
 * constructor is called, so swapping the argument order changes the behaviour. Both kinds stop the
 * animation and close the dialog; kind 1 then moves on to the gallery.
 */
package app.ui.deferred

import android.content.Intent
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.cloudstorage.UploadingProgressActivity
import com.example.smartswitchaws.view.activities.GalleryActivity

/**
 * Buttons of the upload-finished dialog of UploadingProgressActivity: built as
 * (animation, activity) it closes the dialog, as (activity, animation) it opens the uploaded
 * files.
 */
class DialogClickHandler private constructor(
    val kind: Int,
    val activity: UploadingProgressActivity,
    val animation: LottieAnimationView?,
) : View.OnClickListener {

    constructor(animation: LottieAnimationView?, activity: UploadingProgressActivity) : this(0, activity, animation)
    constructor(activity: UploadingProgressActivity, animation: LottieAnimationView?) : this(1, activity, animation)

    override fun onClick(view: View?) {
        // Both calls tolerate null, so the dialog still closes when there is no animation or the
        // dialog field is already cleared.
        animation?.cancelAnimation()
        activity.contactPremDialog?.dismiss()
        if (kind == 1) {
            activity.startActivity(Intent(activity, GalleryActivity::class.java))
            activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left)
            // Finishing removes the progress screen, so going back from the gallery does not
            // return to it.
            activity.finish()
        }
    }
}
