package app.ads

import android.app.Activity
import app.background.BackgroundTask
import com.example.smartswitchaws.app.App
import kotlinx.coroutines.delay

suspend fun showAppOpenDelay(app: App, activity: Activity) {
    // For 7000 ms, or until cancelled, a freshly loaded app-open ad is shown at once by AppOpenAdLoader.
    app.adsEnabled = true
    try {
        delay(7000)
    } finally {
        app.adsEnabled = false
    }
    activity.runOnUiThread(BackgroundTask(3))
}
