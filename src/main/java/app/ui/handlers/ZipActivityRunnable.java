/*
 * Runnable that applies one UI step of the zip flow to the activity, chosen by index. Indexes 1
 * and 3 and the default only update the status text. Indexes 0, 2 and 4 show a failure toast and
 * finish the activity, and 0 and 2 also clear the shared PermissionUtils state first. It touches
 * views, so callers post it through runOnUiThread, as ZipUploadTask does with index 4.
 */
package app.ui.handlers;

import android.util.Log;
import android.widget.Toast;

import com.example.smartswitchaws.R;

import com.example.smartswitchaws.view.activities.ZipActivity;

import app.util.DuplicatesNotifier;
import app.transfer.ui.PermissionUtils;

public final class ZipActivityRunnable implements Runnable {
    public final int index;
    public final ZipActivity activity;

    public ZipActivityRunnable(ZipActivity zipActivity, int i) {
        this.index = i;
        this.activity = zipActivity;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.index) {
            case 0: {
                int flag = ZipActivity.DEFAULT_FLAG;
                Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.zip_upload_failed), Toast.LENGTH_SHORT).show();
                // Shared state is cleared before the activity closes, so it does not carry over
                // into a later run.
                PermissionUtils.reset();
                this.activity.finish();
                return;
            }
            case 1: {
                int flag = ZipActivity.DEFAULT_FLAG;
                this.activity.getBinding().statusText.setText(this.activity.getString(R.string.zip_status_compressing));
                return;
            }
            case 2:
                try {
                    Log.e("TAG", "onFileUploadFailure: ");
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.zip_upload_failed), Toast.LENGTH_SHORT).show();
                    PermissionUtils.reset();
                    // If the activity is already closing, finish is not requested a second time.
                    if (this.activity.isFinishing()) {
                        return;
                    }
                    this.activity.finish();
                    return;
                } catch (Exception e) {
                    // Any exception from the toast, the reset or finish is logged instead of
                    // thrown, and the activity may then stay open.
                    DuplicatesNotifier.logFailure("onFileUploadFailure: ", e.getMessage(), "TAG");
                    return;
                }
            case 3:
                this.activity.getBinding().statusText.setText(this.activity.getString(R.string.zip_status_uploaded));
                return;
            case 4:
                try {
                    // Unlike 0 and 2, this path leaves PermissionUtils untouched and shows a
                    // different message.
                    Toast.makeText(this.activity.getApplicationContext(), this.activity.getString(R.string.zip_prepare_failed), Toast.LENGTH_SHORT).show();
                    this.activity.finish();
                    return;
                } catch (Exception unused) {
                    return;
                }
            default:
                this.activity.getBinding().statusText.setText(this.activity.getString(R.string.zip_status_preparing));
                return;
        }
    }
}
