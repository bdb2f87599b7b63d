/*
 * Opens HelpActivity and dispatches system-bar insets of 48 at the top and 24 at the bottom to its
 * content root. It checks that the root's padding becomes exactly those insets and that the window
 * asks for a light status-bar appearance.
 */
package app.ui.handlers

import android.view.View
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.WindowInsetsCompat
import com.example.smartswitchaws.R
import com.example.smartswitchaws.view.activities.HelpActivity
import com.example.smartswitchaws.view.activities.Screens
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CallbackAdapterTest {
    @Test fun screensPadTheirContentByTheSystemBars() {
        val help = Screens.open(HelpActivity::class.java)
        // The first child of android.R.id.content is the activity's own layout root, the view
        // expected to take the padding.
        val root = help.findViewById<View>(android.R.id.content).let { (it as android.view.ViewGroup).getChildAt(0) }
        val bars = WindowInsetsCompat.Builder().setInsets(WindowInsetsCompat.Type.systemBars(), Insets.of(0, 48, 0, 24)).build()
        ViewCompat.dispatchApplyWindowInsets(root, bars)
        assertEquals(listOf(0, 48, 0, 24), listOf(root.paddingLeft, root.paddingTop, root.paddingRight, root.paddingBottom))
        assertTrue(WindowCompat.getInsetsController(help.window, root).isAppearanceLightStatusBars)
    }
}
