/*
 * Passes an empty surface mask, zero, to setExcludedFromSurfaces on API 33 builders.
 */
package shortcuts

import android.content.pm.ShortcutInfo
import android.os.Build
import androidx.annotation.RequiresApi

/**
 * API 33 part of building a shortcut: it shows on every surface.
 */
object ShortcutApi33Helper {
    /**
     * Call only on API 33 or later; older platforms lack this builder method.
     */
    @RequiresApi(Build.VERSION_CODES.TIRAMISU)
    @JvmStatic
    fun configure(builder: ShortcutInfo.Builder) {
        builder.setExcludedFromSurfaces(0)
    }
}
