/*
 * Callback that ActivityClickListener passes to InterstitialManager.showInterstitial. Both modes
 * behave the same: they dismiss the shared dialog held in f_2.c and open ShowReceivedFilesActivity
 * with check and showType extras as a fresh task. Every call returns Unit.INSTANCE, whether or not
 * anything happened.
 */
package app.transfer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.bumptech.glide.f_2;
import com.example.smartswitchaws.view.activities.ShowReceivedFilesActivity;

import app.core.AdLoaderCallback;
import kotlin.Unit;

public final class ReceivedFilesAction implements AdLoaderCallback {
  public final int mode;
  public final Activity activity;

  public ReceivedFilesAction(Activity activity, int mode) {
    super();
    this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final Object invoke() {
    Object result;
    switch (this.mode) {
      case 0:
        Dialog rateDialog = f_2.c;

        // Nothing happens unless the dialog from UnzipTask is still showing, so a call after it
        // was dismissed opens no activity.
        if (rateDialog != null && rateDialog.isShowing()) {
          f_2.c.dismiss();

          Intent intent = new Intent(activity, ShowReceivedFilesActivity.class).putExtra("check", "true").putExtra("showType", "unzipped");
          // NEW_TASK combined with CLEAR_TASK clears the activities already in the task, making
          // the received-files screen its root.
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          activity.startActivity(intent);
        }

        result = Unit.INSTANCE;
        return result;
      default:
        rateDialog = f_2.c;

        if (rateDialog != null && rateDialog.isShowing()) {
          f_2.c.dismiss();

          Intent intent = new Intent(activity, ShowReceivedFilesActivity.class).putExtra("check", "true").putExtra("showType", "unzipped");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
          activity.startActivity(intent);
        }

        result = Unit.INSTANCE;
    }

    return result;
  }
}
