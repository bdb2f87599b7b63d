/*
 * Builds its view in code: a vertical LinearLayout holding the title, the message and the Buy Now
 * and Close buttons. Each button dismisses the dialog and then runs its own listener, if one is
 * set. Because onDismiss runs dismissListener, that listener fires after Buy and Close too, and
 * after any other way the dialog goes. onShown writes a flag to my_prefs while the view is built.
 */
package dialogs

import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * Premium offer shown once on Home: "Buy" runs purchaseListener, "Close" runs closeListener, and
 * dismissListener runs whenever the dialog goes. Showing it marks it as seen.
 */
open class PremiumDialog : DialogFragment() {

    /**
     * All three listeners are null until the host sets them; an unset one is skipped, and return
     * values are ignored.
     */
    var purchaseListener: (() -> Any?)? = null
    var closeListener: (() -> Any?)? = null
    var dismissListener: (() -> Any?)? = null

    protected open val title = "Go Premium"
    protected open val message = "Remove all ads and transfer without limits."

    protected open fun onShown(context: Context) {
        context.getSharedPreferences("my_prefs", Context.MODE_PRIVATE).edit()
            .putBoolean("premiuDialogShownKeyaaa", true)
            .apply()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        // This runs every time the view is created, so a recreated dialog writes the flag again.
        onShown(context)
        // This is 24dp in pixels, truncated. At density 2.625 it is 63, and the message then gets
        // 31 px above it and 63 below.
        val padding = (24 * resources.displayMetrics.density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.gravity = Gravity.CENTER_HORIZONTAL
        root.setPadding(padding, padding, padding, padding)
        val titleView = TextView(context)
        titleView.text = title
        titleView.textSize = 20f
        titleView.gravity = Gravity.CENTER
        root.addView(titleView)
        val messageView = TextView(context)
        messageView.text = message
        messageView.gravity = Gravity.CENTER
        messageView.setPadding(0, padding / 2, 0, padding)
        root.addView(messageView)
        val buy = Button(context)
        buy.text = "Buy Now"
        buy.setOnClickListener {
            dismiss()
            purchaseListener?.invoke()
        }
        root.addView(buy)
        val close = Button(context)
        close.text = "Close"
        close.setOnClickListener {
            dismiss()
            closeListener?.invoke()
        }
        root.addView(close)
        return root
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        dismissListener?.invoke()
    }
}
