package app.browser

import android.Manifest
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
    val app get() = RuntimeEnvironment.getApplication()

    fun grantStorage() {
        org.robolectric.shadows.ShadowEnvironment.addExternalDir("sdcard")
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
    }

    /** Starts the app from the launcher shortcut [id] and opens the screen it starts next. */
    fun fromShortcut(id: String): Activity {
        val start = Robolectric.buildActivity(StartActivity::class.java, Intent(app, StartActivity::class.java)
            .putExtra("launch_source", "shortcut").putExtra("shortcutId", id)).setup().get()
        var next: Intent? = null
        waitFor { next = shadowOf(start).nextStartedActivity ?: shadowOf(app).nextStartedActivity; next != null }
        return Robolectric.buildActivity(Class.forName(next!!.component!!.className) as Class<Activity>, next).setup().get()
    }

    fun waitFor(max: Int = 60, done: () -> Boolean) {
        for (i in 0 until max) {
            ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(50)
        }
        throw AssertionError("timed out")
    }

    fun texts(v: View): List<String> = when {
        v.visibility != View.VISIBLE -> emptyList()
        v is TextView -> listOf(v.text.toString())
        v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
        else -> emptyList()
    }

    fun rows(list: RecyclerView): List<View> {
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    fun sendLabel(a: Activity) = (a as DataSelectionActivity).getBinding().sendButton.text.toString()
}
