/*
 * Mutable holder whose nullable fields are filled one by one before conversion; none is checked
 * here.
 */
package shortcuts

import android.content.Context
import android.content.Intent
import android.os.PersistableBundle
import androidx.core.graphics.drawable.IconCompat

/**
 * One launcher shortcut as the splash describes it before it is turned into a ShortcutInfo.
 */
class ShortcutSpec {
    var context: Context? = null
    var id: String? = null
    var label: CharSequence? = null
    /**
     * An array because one shortcut may launch several intents; entries may be null.
     */
    var intents: Array<Intent?>? = null
    var icon: IconCompat? = null
    var extras: PersistableBundle? = null
}
