/*
 * Serves HomeActivity in two roles. As an insets listener it pads its view by the system-bar
 * insets and asks for dark status-bar icons. As the completion listener of a review-info request
 * it launches the in-app review flow with the obtained ReviewInfo, or logs the failure.
 */
package app.ui.handlers

import android.util.Log
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.example.smartswitchaws.view.activities.HomeActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * HomeActivity's window-insets listener (pads the decor view by the system bars, dark status-bar
 * icons) and the completion listener of its review-flow request (launches the review flow).
 */
class HomeReviewListener(val activity: HomeActivity) : OnApplyWindowInsetsListener,
    OnCompleteListener<ReviewInfo> {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
        view.setPadding(bars.left, bars.top, bars.right, bars.bottom)
        WindowCompat.getInsetsController(activity.window, view).isAppearanceLightStatusBars = true
        // Returned unchanged, so the view's children still receive the same insets.
        return insets
    }

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            // task.result is read only after isSuccessful is true, because reading the result of a
            // failed task throws. A fresh ReviewManager hosts the flow in this activity.
            ReviewManagerFactory.create(activity).launchReviewFlow(activity, task.result)
        } else {
            Log.e("TAG", "requestReviewFlow: ${task.exception}")
        }
    }
}
