/*
 * Both createDefault overloads hand out one shared stateless instance; the ad flags are read when
 * it runs, not when it is posted.
 */
package callbacks

import app.transfer.ui.PermissionUtils
import events.AdEvent
import org.greenrobot.eventbus.EventBus

/**
 * Posted by the app open ad screen shortly after it opens: when there is no app open ad to wait
 * for (none cached, none loading, none showing) the screen is told the ad failed, so it moves on.
 */
class BackgroundTask private constructor() : Runnable {

    override fun run() {
        // Any cached, loading or showing app open ad keeps it silent; only the case where all
        // three are clear posts AD_FAILED.
        if (PermissionUtils.appOpenAd == null && !PermissionUtils.isLoadingAd && !PermissionUtils.isShowingAd) {
            EventBus.getDefault().post(AdEvent.AD_FAILED)
        }
    }

    companion object {
        private val INSTANCE = BackgroundTask()

        @JvmStatic
        fun createDefault(): Runnable = INSTANCE

        @JvmStatic
        @JvmName("createDefaultFor")
        fun <T> createDefault(): Runnable = INSTANCE
    }
}
