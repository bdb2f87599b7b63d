package android.support.v4.media.session

import android.app.UiModeManager

object a_2 {
    /** The device's UI mode service, once one has been handed over. */
    @JvmField
    var a_5: UiModeManager? = null
}
