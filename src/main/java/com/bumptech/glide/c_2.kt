package com.bumptech.glide

import android.app.UiModeManager
import android.content.Context
import android.widget.Toast
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.util.Locale

/** Runs a call that needs a verification token: [Z] completes with the token it is given. */
class c_2 {

    fun Z(token: String?): Task<String?> = Tasks.forResult(token)

    companion object {
        /** The device's UI mode service, once one has been handed over. */
        @JvmField
        var b: UiModeManager? = null

        @JvmStatic
        fun Q(context: Context, message: String) {
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        }

        /** A byte count as text: 512 B, 1.5 KB, 2.0 MB, ... */
        @JvmStatic
        fun v(bytes: Long): String {
            if (bytes < 1024) return "$bytes B"
            val units = arrayOf("KB", "MB", "GB", "TB")
            var value = bytes / 1024.0
            var unit = 0
            while (value >= 1024 && unit < units.size - 1) {
                value /= 1024
                unit++
            }
            return String.format(Locale.US, "%.1f %s", value, units[unit])
        }

        /** Distance between (x1, y1) and (x2, y2). */
        @JvmStatic
        fun p(x1: Int, y1: Int, x2: Int, y2: Int): Float {
            val dx = (x1 - x2).toDouble()
            val dy = (y1 - y2).toDouble()
            return Math.sqrt(dx * dx + dy * dy).toFloat()
        }
    }
}
