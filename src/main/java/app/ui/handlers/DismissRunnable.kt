/*
 * Each branch checks isShowing first, so running again when the dialog is already in the wanted
 * state changes nothing.
 */
package app.ui.handlers

import android.app.Dialog

/** Posted dialog step of ReceiveDataActivity: kind 1 shows the exit dialog, other kinds close it. */
class DismissRunnable(
    val dialog: Dialog,
    val kind: Int,
) : Runnable {
    override fun run() {
        if (kind == 1) {
            if (!dialog.isShowing) dialog.show()
        } else if (dialog.isShowing) {
            dialog.dismiss()
        }
    }
}
