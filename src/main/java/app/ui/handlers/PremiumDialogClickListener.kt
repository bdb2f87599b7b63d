/*
 * Handles clicks on the phone-clone screen and its contact-permission dialog, with kind picking
 * the action. Kind 0 asks for contacts, messages and call-log permissions when contact access is
 * missing and closes the dialog, 1 only closes it, 2 asks for storage access, 3 builds and shows
 * the dialog, and any other kind acts as a back press. Kind 3 stores the new dialog in the
 * activity's contactPremDialog and attaches kind 0 and kind 1 listeners to its buttons, so those
 * kinds act on that dialog.
 */
package app.ui.handlers

import android.app.Dialog
import android.os.Build
import android.os.Environment
import android.view.View
import android.view.Window
import android.widget.ImageView
import android.widget.TextView
import app.transfer.PermissionCallback
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.PhoneCloneActivity
import app.transfer.ui.PermissionUtils
import androidx.core.content.ContextCompat

class PremiumDialogClickListener(
    public final val activity: PhoneCloneActivity,
    public final val kind: Int,
) : View.OnClickListener {
    public override fun onClick(view: View) {
        val mode = this.kind
        val pC = this.activity
        val utils = PermissionUtils
        when (mode) {
            0 -> {
                // 0 is PackageManager.PERMISSION_GRANTED, so the request is made only when
                // READ_CONTACTS or WRITE_CONTACTS is not granted; SMS and call-log permissions are
                // requested along with them, with PermissionCallback(pC, 3) as the callback.
                val checkSelfPermission =
                    ContextCompat.checkSelfPermission(pC, "android.permission.READ_CONTACTS") ==
                        0 &&
                        ContextCompat.checkSelfPermission(pC, "android.permission.WRITE_CONTACTS") ==
                        0
                if (!checkSelfPermission) {
                    requestPermissionsForResult(
                        pC,
                        arrayOf(
                            "android.permission.READ_SMS",
                            "android.permission.READ_CALL_LOG",
                            "android.permission.READ_CONTACTS",
                            "android.permission.WRITE_CONTACTS"
                        ),
                        null,
                        PermissionCallback(pC, 3)
                    )
                    if (pC.contactPremDialog.isShowing) {
                        pC.contactPremDialog.dismiss()
                    }
                }
                pC.contactPremDialog.dismiss()
            }

            1 -> {
                if (pC.contactPremDialog.isShowing) {
                    pC.contactPremDialog.dismiss()
                }
            }

            2 -> {
                // API 30 and up uses all-files access through the activity's
                // manageAllFilesPermissionLauncher; older versions request the two
                // external-storage permissions with request code 100, which comes back in the
                // activity's onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= 30) {
                    if (!Environment.isExternalStorageManager()) {
                        utils.requestManageAllFilesPermission(pC, pC.manageAllFilesPermissionLauncher)
                    }
                } else {
                    if (!utils.hasStoragePermission(pC)) {
                        pC.requestPermissions(
                            arrayOf(
                                "android.permission.WRITE_EXTERNAL_STORAGE",
                                "android.permission.READ_EXTERNAL_STORAGE"
                            ),
                            100
                        )
                    }
                }
            }

            3 -> {
                // The dialog is built only when either contact permission is missing; with both
                // granted this click does nothing.
                if (ContextCompat.checkSelfPermission(
                        pC,
                        "android.permission.READ_CONTACTS"
                    ) !=
                    0 ||
                    ContextCompat.checkSelfPermission(pC, "android.permission.WRITE_CONTACTS") != 0
                ) {
                    pC.contactPremDialog = Dialog(pC)
                    pC.contactPremDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                    pC.contactPremDialog.setCancelable(true)
                    pC.contactPremDialog.window!!.setBackgroundDrawableResource(
                        android.R.color.transparent
                    )
                    pC.contactPremDialog.setContentView(R.layout.dialoge_contact_permission)
                    // The dialog can be cancelled by back press, but not by a touch outside it.
                    pC.contactPremDialog.setCanceledOnTouchOutside(false)
                    val buttonCancel: View? =
                        pC.contactPremDialog.findViewById<TextView>(R.id.buttonCancel)
                    val buttonOK: View? =
                        pC.contactPremDialog.findViewById<ImageView>(R.id.buttonOK)
                    // The view with id buttonCancel gets kind 0, which requests the permissions,
                    // and buttonOK gets kind 1, which only dismisses; the ?. calls skip a button
                    // the layout lacks.
                    buttonCancel?.setOnClickListener(
                        PremiumDialogClickListener(
                            pC,
                            0
                        )
                    )
                    buttonOK?.setOnClickListener(
                        PremiumDialogClickListener(
                            pC,
                            1
                        )
                    )
                    try {
                        pC.contactPremDialog.show()
                    } catch (e: Exception) {
                    }
                }
            }

            else -> {
                pC.onBackPressed()
            }
        }
    }
}
