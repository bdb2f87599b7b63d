/*
 * Marks a shortcut as not long-lived on API 29 builders.
 */
package shortcutsupport

import android.content.pm.ShortcutInfo
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * API 29 part of building a shortcut: it is not long-lived.
 */
object ShortcutBuilderApi29 {
    /**
     * Call only on API 29 or later, where setLongLived first exists.
     */
    @RequiresApi(Build.VERSION_CODES.Q)
    @JvmStatic
    fun applyLongLived(builder: ShortcutInfo.Builder) {
        builder.setLongLived(false)
    }
}
