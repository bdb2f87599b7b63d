/*
 * Walks the app from its launcher intent as a user would, twice, so the second pass sees whatever
 * the first one stored. walk starts each activity, idles the main looper and records the screen
 * with show. It then follows the next started activity, or the action goOn takes on a screen that
 * waits. show prints the visible non-blank texts and draws the decor view into a numbered PNG.
 */
package com.example.smartswitchaws

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.example.smartswitchaws.view.activities.ConsentScreen
import com.example.smartswitchaws.view.activities.OnboardingActivity
import com.example.smartswitchaws.view.activities.PremiumScreenLatest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowLooper
import java.io.File

/**
 * The start: the Application from the manifest, then the launcher activity, as Android starts them; then each
 * screen that the app itself starts next (taking the user's way on where a screen waits), on a new install and on a
 * later start. Prints each screen's texts and writes target/screens/N-Name.png.
 * Run: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test fun start() {
        val app = RuntimeEnvironment.getApplication()
        println("APPLICATION ${app.javaClass.name}")
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)
        if (launch == null) { println("no launcher activity in the manifest yet"); return }
        ShadowChoreographer.setPaused(true) // frames wait for the clock: screens that pulse without end still come to rest
        println("RUN 1 (new install)")
        walk(launch)
        println("RUN 2 (later start)")
        walk(launch)
    }

    /**
     * Screen counter shared by both walks, so the second run's file numbers continue from the
     * first and no PNG is overwritten.
     */
    private var n = 0

    /** Starts [first] and each screen the app starts next; where a screen waits for the user, takes its way on. */
    private fun walk(first: Intent) {
        val app = RuntimeEnvironment.getApplication()
        var intent: Intent? = first
        var steps = 0
        // At most eight screens per run, so screens that keep starting one another cannot loop
        // without end.
        while (intent != null && steps++ < 8) {
            @Suppress("UNCHECKED_CAST")
            val cls = Class.forName(intent.component!!.className) as Class<Activity>
            val screen = Robolectric.buildActivity(cls, intent).setup()
            val activity = screen.get()
            idle()
            show(++n, activity)
            intent = next(activity) ?: goOn(activity)
            // Cleared so that a start left over from this screen is not taken as the next screen
            // in the following step.
            shadowOf(app).clearNextStartedActivities()
            // Torn down before the next screen is built, so only one activity is alive at a time.
            screen.pause().stop().destroy()
        }
    }

    /**
     * Twenty one-second steps of the main looper, about twenty seconds of clock time, so timed
     * splashes and delays run out.
     */
    private fun idle() = repeat(20) { ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS) }

    /**
     * Looks at the activity's own starts first, then the application's, since a screen may start
     * the next one through either context.
     */
    private fun next(activity: Activity): Intent? =
        shadowOf(activity).nextStartedActivity ?: shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity

    /** The user's way on from a screen that waits: agree on consent, next through onboarding, back on the first-time offer. */
    private fun goOn(activity: Activity): Intent? {
        when (activity) {
            is ConsentScreen -> activity.dialog.findViewById<View>(R.id.btnAgreeContinue)!!.performClick()
            is OnboardingActivity -> repeat(4) { activity.requireBinding.nextText.performClick(); idle() }
            is PremiumScreenLatest -> @Suppress("DEPRECATION") activity.onBackPressed()
            else -> return null
        }
        idle()
        return next(activity)
    }

    private fun show(n: Int, activity: Activity) {
        val root = activity.window.decorView
        fun texts(v: View): List<String> = when {
            // A hidden view and all its children contribute no text.
            v.visibility != View.VISIBLE -> emptyList()
            v is TextView -> listOf(v.text.toString()).filter { it.isNotBlank() }
            v is ViewGroup -> (0 until v.childCount).flatMap { texts(v.getChildAt(it)) }
            else -> emptyList()
        }
        println("SCREEN ${activity.javaClass.simpleName}: ${texts(root)}")
        // At least 1 by 1, since createBitmap rejects a zero size, which a view that was never
        // laid out would give.
        val bmp = Bitmap.createBitmap(root.width.coerceAtLeast(1), root.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screens").mkdirs()
        File("target/screens/$n-${activity.javaClass.simpleName}.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
    }
}
