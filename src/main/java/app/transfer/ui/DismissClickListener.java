/*
 * Dialog button handler that dismisses the dialog on any button press; every mode, including
 * values other than 0 and 1, ends in dismiss.
 */
package app.transfer.ui;

import android.content.DialogInterface;

import com.example.smartswitchaws.view.activities.NewPermissionsActivity;

public final class DismissClickListener implements DialogInterface.OnClickListener {
  public final int mode;

  public DismissClickListener(int mode) {
    super();
    this.mode = mode;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    switch (this.mode) {
      case 0:
        dialog.dismiss();
        break;
      case 1: {
        int state = NewPermissionsActivity.permissionState;
        dialog.dismiss();
        break;
      }
      default:
        dialog.dismiss();
        break;
    }

  }
}
