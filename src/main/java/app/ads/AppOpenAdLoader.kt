/*
 * Handles the result of an app-open ad load for App. Both outcomes cancel App.adLoadJob, close the
 * shared loading dialog and clear App.isLoadingAd. A successful load also stores the ad in
 * PermissionUtils.appOpenAd with its load time. It shows the ad at once only while App.adsEnabled
 * is true, which showAppOpenDelay sets for its 7000 ms wait.
 */
package app.ads

import android.app.Activity
import android.util.Log
import app.dialogs.DialogHolder
import app.transfer.ui.PermissionUtils
import app.util.DuplicatesNotifier
import com.example.smartswitchaws.app.App
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.appopen.AppOpenAd
import java.util.Date

class AppOpenAdLoader(val app: App, val activity: Activity): AppOpenAd.AppOpenAdLoadCallback() {
    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
        app.adLoadJob?.cancel(null)
        // Errors while dismissing are swallowed so that the load state below is still reset. The
        // dialog reference is cleared only if the dialog was showing.
        try {
            if (DialogHolder.loadingDialog != null) {
                if (DialogHolder.loadingDialog!!.isShowing) {
                    DialogHolder.loadingDialog?.dismiss()
                    DialogHolder.loadingDialog = null
                }
            }
        }catch (_: Exception){}
        val error = DuplicatesNotifier.buildMessage("error loading", loadAdError.message)
        Log.e(app.logTag, error)
        app.isLoadingAd = false
    }

    override fun onAdLoaded(ad: AppOpenAd) {
        Log.e(app.logTag, "Ad resume was loaded.")
        ad.setImmersiveMode(true)
        PermissionUtils.appOpenAd = ad
        app.isLoadingAd = false
        // Records the load time in epoch milliseconds next to the stored ad.
        app.adLoadedAtMillis = Date().time
        if (app.adsEnabled) {
            app.adLoadJob?.cancel(null)
            try {
                if (DialogHolder.loadingDialog != null) {
                    if (DialogHolder.loadingDialog!!.isShowing) {
                        DialogHolder.loadingDialog?.dismiss()
                        DialogHolder.loadingDialog = null
                    }
                }
            }catch (_: Exception){}
            // The ad is shown on the activity handed to this loader, which is why the loader keeps
            // that activity.
            app.showAppOpenAd(activity)
        }else{
            // When adsEnabled is false, the ad stays stored in PermissionUtils.appOpenAd without
            // being shown.
            app.adLoadJob?.cancel(null)
            try {
                if (DialogHolder.loadingDialog != null) {
                    if (DialogHolder.loadingDialog!!.isShowing) {
                        DialogHolder.loadingDialog?.dismiss()
                        DialogHolder.loadingDialog = null
                    }
                }
            }catch (_: Exception){}
        }
    }
}
