package app.background

import ads.RewardedAdManager
import app.dialogs.DialogHolder

/**
 * kind 3: the app open ad window is over, so the loading dialog is closed if still up.
 * kind 2: a rewarded ad is over, so the next one is loaded.
 */
class BackgroundTask(private val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            3 -> {
                try {
                    if (DialogHolder.loadingDialog?.isShowing == true) {
                        DialogHolder.loadingDialog?.dismiss()
                    }
                } catch (_: Exception) {
                }
                DialogHolder.loadingDialog = null
            }
            else -> RewardedAdManager.loadAd()
        }
    }
}
