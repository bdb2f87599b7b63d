/*
 * Any click on the exit dialog's close controls just dismisses the dialog.
 */
package screens

import android.app.Dialog
import android.view.View

/**
 * Home exit dialog: its close controls (kinds 1 and 2) just close it.
 */
class DialogClickListener(private val dialog: Dialog, private val kind: Int) : View.OnClickListener {

    override fun onClick(view: View) {
        dialog.dismiss()
    }
}
