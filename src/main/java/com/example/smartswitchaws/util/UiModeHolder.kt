/*
 * A process-wide holder for a UiModeManager, null until something assigns it.
 */
package com.example.smartswitchaws.util

import android.app.UiModeManager

object UiModeHolder {
    /** The device's UI mode service, once one has been handed over. */
    @JvmField
    var uiModeManager: UiModeManager? = null
}
