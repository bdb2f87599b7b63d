/*
 * Builds a toast's content in code, an icon and message side by side on the platform toast frame,
 * and shows it for the short duration.
 */
package utils

import android.app.Activity
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

object ToastHelper {

    /**
     * Short toast with an icon before the message.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun showToast(activity: Activity, message: String?, icon: Int) {
        // The 12 dp padding and 24 dp icon are converted by density; at 3.0 they become 36 and 72
        // px.
        val density = activity.resources.displayMetrics.density
        val padding = (12 * density).toInt()
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        layout.setBackgroundResource(android.R.drawable.toast_frame)
        val image = ImageView(activity)
        image.setImageResource(icon)
        val size = (24 * density).toInt()
        layout.addView(image, LinearLayout.LayoutParams(size, size))
        val text = TextView(activity)
        text.text = message
        text.setPadding(padding, 0, 0, 0)
        layout.addView(text)
        // The toast is created on the application context, while its views use the activity.
        val toast = Toast(activity.applicationContext)
        toast.duration = Toast.LENGTH_SHORT
        // Setting a custom view is a deprecated API, which the Suppress annotation on the method
        // covers.
        toast.view = layout
        toast.show()
    }
}
