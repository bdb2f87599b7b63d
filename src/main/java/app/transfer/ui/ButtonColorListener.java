/*
 * Recolors the positive and negative buttons of an AlertDialog to the dialog_button_text color
 * when the dialog is shown. The work waits for onShow because getButton can return null before the
 * dialog has been created, which showing it does. Mode 0 resolves the color through the stored
 * context; every other mode resolves it through the same context cast to NewPermissionsActivity.
 */
package app.transfer.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.example.smartswitchaws.R;
import com.example.smartswitchaws.view.activities.NewPermissionsActivity;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

public final class ButtonColorListener implements DialogInterface.OnShowListener {
  public final AlertDialog dialog;
  public final int mode;
  public final Context context;

  public ButtonColorListener(AlertDialog dialog, Context context, int mode) {
      super();
      this.mode = mode;
      this.dialog = dialog;
      this.context = context;
  }

  @Override
  public final void onShow(DialogInterface dialogInterface) {
    Context context = this.context;
    AlertDialog dialog = this.dialog;
    switch (this.mode) {
      case 0: {
        // The dialog must have both a positive and a negative button, or getButton returns null
        // and setTextColor throws.
        TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        positiveButton.setTextColor(ContextCompat.getColor(context, R.color.dialog_button_text));
        negativeButton.setTextColor(ContextCompat.getColor(context, R.color.dialog_button_text));
        break;
      }
      default: {
        int state = NewPermissionsActivity.permissionState;
        TextView positiveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        TextView negativeButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
        // For non-zero modes the stored context must be a NewPermissionsActivity, or this cast
        // throws ClassCastException.
        NewPermissionsActivity activity = (NewPermissionsActivity) context;
        positiveButton.setTextColor(ContextCompat.getColor(activity, R.color.dialog_button_text));
        negativeButton.setTextColor(ContextCompat.getColor(activity, R.color.dialog_button_text));
      }
    }

  }
}
