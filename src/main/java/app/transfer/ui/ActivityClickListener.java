/*
 * Click handler for the received-files dialog built by UnzipTask, which attaches mode 0 to the
 * close icon and mode 1 to the go-to-files text.
 */
package app.transfer.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.bumptech.glide.f_2;
import com.example.smartswitchaws.view.activities.ShowReceivedFilesActivity;

import ads.InterstitialManager;

public final class ActivityClickListener implements View.OnClickListener {
  public final Activity activity;
  public final int mode;

  public ActivityClickListener(Activity activity, int mode) {
    super();
     this.mode = mode;
    this.activity = activity;
  }

  @Override
  public final void onClick(View view) {
    switch (this.mode) {
      case 0:
        Dialog rateDialog = f_2.c;

        // Acts only while the shared dialog is up and the activity is alive; otherwise the click
        // does nothing.
        if (rateDialog != null && rateDialog.isShowing() && !activity.isFinishing()) {
          f_2.c.dismiss();

          activity.startActivity(new Intent(activity, ShowReceivedFilesActivity.class));
        }
        break;
      // Any non-zero mode shows an interstitial and hands it two ReceivedFilesAction callbacks,
      // modes 0 and 1.
      default:
        String adUnitKey = InterstitialManager.appKeyI;

        boolean enabled = true;

        InterstitialManager.showInterstitial(activity, adUnitKey, enabled, new ReceivedFilesAction(activity, 0), new ReceivedFilesAction(activity, 1));
    }

  }
}
