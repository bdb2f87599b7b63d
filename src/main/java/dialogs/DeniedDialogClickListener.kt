/*
 * On click, dismisses the dialog first and then finishes the NewPermissionsActivity it was given.
 */
package dialogs

import android.content.DialogInterface
import com.example.smartswitchaws.view.activities.NewPermissionsActivity

/**
 * "Cancel" on the storage-denied dialog (kind 1): without the permission the screen can't go on,
 * so the dialog closes and so does the screen.
 */
class DeniedDialogClickListener(
    private val activity: NewPermissionsActivity,
    private val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        // Dismissing before finish keeps the dialog from outliving its activity's window.
        dialog.dismiss()
        activity.finish()
    }
}
