/*
 * fromShortcut boots StartActivity with shortcut extras, waits for the intent it starts and builds
 * that activity; waitFor advances the main looper between checks; rows lays out a RecyclerView so
 * its children exist; texts and sendLabel read what the tests assert.
 */
package app.browser

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.DataSelectionActivity
import com.example.smartswitchaws.view.activities.StartActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** Steps the picker tests share: access, the app's way to the data-selection screen, waiting, reading rows. */
object Pickers {
    /**
     * Read on every access, so it always gives the current test's application.
     */
    val app get() = RuntimeEnvironment.getApplication()

    /** All-files access (an app op; Robolectric allows it unless told otherwise) on a device with external storage. */
    fun storageAccess(allowed: Boolean) {
        // Adds an external storage directory, so the device has external storage before the access
        // mode is set.
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        // MODE_ERRORED denies the op and MODE_ALLOWED grants it, for this app's uid and package.
        shadowOf(app.getSystemService(android.app.AppOpsManager::class.java)).setMode(android.app.AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.applicationInfo.uid, app.packageName, if (allowed) android.app.AppOpsManager.MODE_ALLOWED else android.app.AppOpsManager.MODE_ERRORED)
    }

    fun grantStorage() = storageAccess(true)

    /** Starts the app from the launcher shortcut [id] and opens the screen it starts next. */
    fun fromShortcut(id: String): androidx.activity.ComponentActivity {
        // The launch_source and shortcutId extras mark a shortcut start; setup runs create, start
        // and resume.
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(app, StartActivity::class.java)
            .putExtra("launch_source", "shortcut").putExtra("shortcutId", id)).setup().get()
        var next: Intent? = null
        // The next intent may be started by the activity or through the application, so both
        // shadows are polled.
        waitFor { next = shadowOf(start).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        // The intent's component class name picks the activity to build; an intent without a
        // component makes this throw.
        return Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get() as androidx.activity.ComponentActivity
    }

    /**
     * Polls up to max times, 60 by default; each round runs 200 ms of main-looper time and sleeps
     * 50 ms, so about 12 s of looper time pass before AssertionError.
     */
    fun waitFor(max: Int = 60, done: () -> Boolean) {
        for (i in 0 until max) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    /**
     * A hidden view adds nothing, nor does its subtree; a TextView gives its text and a group its
     * children's texts in child order.
     */
    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun rows(list: RecyclerView): List<View> {
        // Measuring and laying out at 1080 by 4000 px makes the RecyclerView create its row views,
        // so childCount counts only rows that fit in that height.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** Taps the picker tab labelled [label] of the data-selection screen. */
    fun tab(a: Activity, label: String) {
        val tabs = a.findViewById<ViewGroup>(R.id.pickerTabs)
        (0 until tabs.childCount).map { tabs.getChildAt(it) as TextView }.first { it.text == label }.performClick()
        ShadowLooper.idleMainLooper()
    }

    /**
     * Casting to DataSelectionActivity throws ClassCastException for any other screen.
     */
    fun sendLabel(a: Activity) = (a as DataSelectionActivity).getBinding().sendButton.text.toString()
}
