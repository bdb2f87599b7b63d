/*
 * One key listener is shared by several privacy-policy dialogs. screen and kind are stored, but
 * onKey never reads them, so every kind behaves the same.
 */
package app.ui.deferred

import android.content.DialogInterface
import android.view.KeyEvent
import com.example.smartswitchaws.view.activities.ConsentScreen

/**
 * Key listener of the privacy-policy dialogs (1 CommonSaleActivity, 2 ConsentScreen,
 * 6 PremiumScreenNew): BACK closes the dialog and is consumed.
 */
class DialogKeyListener(
    val screen: Any,
    val kind: Int,
) : DialogInterface.OnKeyListener {

    override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode != KeyEvent.KEYCODE_BACK) return false
        // Both BACK events return true, and only the up event dismisses, so one press closes the
        // dialog once. Any other key returns false and gets the dialog's default handling.
        if (event.action == KeyEvent.ACTION_UP) dialog.dismiss()
        return true
    }

    companion object {
        @JvmStatic
        fun createPrivacyListener(screen: ConsentScreen): DialogKeyListener = DialogKeyListener(screen, 2)
    }
}
