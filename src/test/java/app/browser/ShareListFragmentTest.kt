/*
 * Checks the Share tab's permission gate. Without storage access, the permission panel is visible
 * and the share control is invisible. Tapping the panel's container starts an all-files-access
 * request for a result. Once storage is granted and that result returns OK, the panel is gone and
 * the file list and share control are visible.
 */
package app.browser

import android.view.View
import com.example.smartswitchaws.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareListFragmentTest {
    @Test fun shareListShowsThePermissionPanelUntilAccessAndAsksForIt() {
        Pickers.storageAccess(false)
        val screen = Pickers.fromShortcut("file_trasnfer_send")
        Pickers.tab(screen, "Share")
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.permissionLayout).visibility)
        assertEquals(View.INVISIBLE, screen.findViewById<View>(R.id.share).visibility)
        screen.findViewById<View>(R.id.container).performClick()
        val request = shadowOf(screen).nextStartedActivityForResult
        assertTrue(request.intent.action!!.endsWith("ALL_FILES_ACCESS_PERMISSION"))
        // Storage is granted before the OK result is delivered, so access is already in place when
        // the screen sees the result, as after the user allowed it.
        Pickers.grantStorage()
        shadowOf(screen).receiveResult(request.intent, android.app.Activity.RESULT_OK, null)
        Pickers.waitFor { screen.findViewById<View>(R.id.permissionLayout).visibility == View.GONE }
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.filesLayout).visibility)
        assertEquals(View.VISIBLE, screen.findViewById<View>(R.id.share).visibility)
    }
}
