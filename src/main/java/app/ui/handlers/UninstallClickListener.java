/*
 * Click handler for the uninstall screen, chosen by index. Indexes 0 and 1 show an interstitial
 * through InterstitialManager with two UninstallAction callbacks, and index 1 logs a KeepingApp
 * event first. Any other value requires a selected reason, logs that reason, then opens the system
 * app details page for this package.
 */
package app.ui.handlers;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.example.smartswitchaws.view.activities.UninstallActivity;

import ads.InterstitialManager;
import app.analytics.EventLogger;

public final class UninstallClickListener implements android.view.View.OnClickListener {
    public final int index;
    public final UninstallActivity activity;

    public UninstallClickListener(UninstallActivity uninstallActivity, int i) {
        this.index = i;
        this.activity = uninstallActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.index) {
            case 0: {
                int flag = UninstallActivity.DEFAULT_FLAG;
                UninstallActivity uninstallActivity = this.activity;
                // Both actions passed here, 4 and 0, start HomeActivity and finish this screen, so
                // either callback the interstitial runs ends on the home screen.
                InterstitialManager.showInterstitial(uninstallActivity, InterstitialManager.appKeyD, true, new UninstallAction(uninstallActivity, 4), new UninstallAction(this.activity, 0));
                break;
            }
            case 1: {
                int flag = UninstallActivity.DEFAULT_FLAG;
                new EventLogger(this.activity, 23).logEvent("KeepingApp", "uninstall");
                UninstallActivity uninstallActivity2 = this.activity;
                // Actions 1 and 2 also both lead home, so index 1 differs from 0 only in the
                // analytics event logged above.
                InterstitialManager.showInterstitial(uninstallActivity2, InterstitialManager.appKeyD, true, new UninstallAction(uninstallActivity2, 1), new UninstallAction(this.activity, 2));
                break;
            }
            default:
                // An empty reason stops here with a toast, and nothing is logged or opened.
                if (this.activity.selectedReason.length() == 0) {
                    Toast.makeText(this.activity, "Please select a reason to uninstall.", 0).show();
                    break;
                } else {
                    // The selected reason string itself is used as the event name.
                    new EventLogger(this.activity, 23).logEvent(this.activity.selectedReason, "uninstall");
                    try {
                        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
                        // The package-scheme URI built from this app's own package name picks
                        // which app's details page opens.
                        intent.setData(Uri.fromParts("package", this.activity.getPackageName(), null));
                        // Any failure to start the settings screen is swallowed, which leaves the
                        // user on this screen.
                        this.activity.startActivity(intent);
                    } catch (Exception unused) {
                    }
                    break;
                }
        }
    }
}
