/*
 * Test helper that launches activities the way the app chains them and hands back the intents they
 * start. open() builds an activity through setup and advances the main looper one second. next()
 * takes the next intent the application recorded as started. Together they walk chains such as
 * Home, the receive options, key entry and receive. allFilesAccess and splash prepare device state
 * and the launcher start for callers.
 */
package com.example.smartswitchaws.view.activities

import android.app.Activity
import android.app.AppOpsManager
import android.os.Process
import android.content.Context
import android.content.Intent
import org.robolectric.RuntimeEnvironment
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowEnvironment
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Starts screens as the app does and reads what they start next. */
object Screens {
    /**
     * A getter, so each use reads the application of the test that is running.
     */
    val app: Context get() = RuntimeEnvironment.getApplication()

    fun prefs() = app.getSharedPreferences("my_prefs", Context.MODE_PRIVATE)

    /**
     * Each step advances the main looper clock one second and runs what falls due, so posts
     * delayed up to the given seconds also run.
     */
    fun idle(seconds: Int = 1) = repeat(seconds) { ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS) }

    fun <T : Activity> open(cls: Class<T>, intent: Intent = Intent(app, cls)): T =
        Robolectric.buildActivity(cls, intent).setup().get().also { idle() }

    /** Opens the screen that [intent] names. */
    fun open(intent: Intent): Activity {
        // The class is resolved by name from the intent's component; an intent without a component
        // throws here.
        @Suppress("UNCHECKED_CAST")
        return open(Class.forName(intent.component!!.className) as Class<Activity>, intent)
    }

    /** External storage present, as on a phone, with all-files access [allowed] or not. */
    fun allFilesAccess(allowed: Boolean) {
        ShadowEnvironment.addExternalDir("sdcard")
        app.getSystemService(AppOpsManager::class.java).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            Process.myUid(), app.packageName, if (allowed) AppOpsManager.MODE_ALLOWED else AppOpsManager.MODE_ERRORED)
    }

    /**
     * Reads the application's record, so starts made by any activity are seen.
     */
    fun next(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** Home's Receive card -> with a key -> [key] typed in -> Receive: the receive screen that this opens. */
    fun receiveWithKey(key: String): org.robolectric.android.controller.ActivityController<ReceiveDataActivity> {
        open(HomeActivity::class.java).findViewById<android.view.View>(com.example.smartswitchaws.R.id.receiveCard).performClick()
        (open(next()!!) as ReceiveDataOptionsActivity).binding.keyOption.performClick()
        val enterKey = open(next()!!) as EnterKeyActivity
        // The spaces around the key require key entry to trim it before use.
        enterKey.binding.etKey.setText(" $key ")
        enterKey.binding.btnReceive.performClick()
        // Built from the intent key entry started and returned as a controller so the caller owns
        // its teardown.
        return Robolectric.buildActivity(ReceiveDataActivity::class.java, next()).setup()
    }

    /** The launcher start: the splash, given time to answer consent, config and billing. */
    fun splash(intent: Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!): StartActivity =
        open(StartActivity::class.java, intent).also { idle(20) }
}
