/*
 * Closes the transfer help dialog, then resumes the transfer through the fragment.
 */
package listeners

import android.app.Dialog
import android.view.View
import app.transfer.TransferHelpFragment

/**
 * "OK" on the transfer help dialog (kind 4): the dialog closes and the transfer goes on.
 */
class DialogClickListener(
    private val kind: Int,
    private val fragment: TransferHelpFragment,
    private val dialog: Dialog
) : View.OnClickListener {

    override fun onClick(view: View) {
        // Dismissed first, so the dialog is already gone when continueTransfer runs.
        dialog.dismiss()
        fragment.continueTransfer()
    }
}
