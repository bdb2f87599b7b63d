package app.ads

import android.util.Log
import com.example.smartswitchaws.app.App
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.concurrent.TimeUnit

/**
 * Start-up work of the app, run on an IO thread: reads the ad config from Remote Config and turns
 * ads on when the config enables them.
 */
@Suppress("FunctionName")
suspend fun AppInitCoroutine(app: App) {
    val remoteConfig = FirebaseRemoteConfig.getInstance()
    try {
        Tasks.await(remoteConfig.fetchAndActivate(), 15, TimeUnit.SECONDS)
    } catch (e: Exception) {
        Log.e("App", "remote config fetch failed: " + e.message)
    }
    fetchAdConfig(app, remoteConfig)
    App.adsDisabled = !App.adsConfigEnabled
}
