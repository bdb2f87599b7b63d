/*
 * Builds the loading dialog in code as a white row holding a spinner and text, shows it, and keeps
 * it in loadingDialog. That handle is what any later dismiss needs, because the user cannot cancel
 * the dialog.
 */
package app.dialogs

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView

/**
 * The "loading ad" dialog shown while an app open ad is on its way.
 */
object DialogHolder {

    @JvmStatic
    var loadingDialog: Dialog? = null

    @JvmStatic
    fun showLoadingDialog(activity: Activity) {
        // Showing a dialog on a finishing or destroyed activity fails, so nothing is shown then
        // and loadingDialog keeps its old value.
        if (activity.isFinishing || activity.isDestroyed) return
        // Only one dialog shows at a time; an old one that is not showing is simply replaced.
        loadingDialog?.let { if (it.isShowing) it.dismiss() }
        // Converts 24 dp to pixels: at density 2.75 this is 66.
        val padding = (24 * activity.resources.displayMetrics.density).toInt()
        val layout = LinearLayout(activity)
        layout.orientation = LinearLayout.HORIZONTAL
        layout.gravity = Gravity.CENTER_VERTICAL
        layout.setPadding(padding, padding, padding, padding)
        layout.setBackgroundColor(Color.WHITE)
        layout.addView(ProgressBar(activity))
        val text = TextView(activity)
        text.text = "Loading ad..."
        text.setPadding(padding, 0, 0, 0)
        layout.addView(text)
        val newDialog = Dialog(activity)
        newDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        newDialog.setContentView(layout)
        newDialog.setCancelable(false)
        newDialog.setCanceledOnTouchOutside(false)
        newDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        newDialog.show()
        loadingDialog = newDialog
    }
}
