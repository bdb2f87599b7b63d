/*
 * Formats a byte count with one decimal place, in 1024-based units.
 */
package com.example.smartswitchaws.util

import java.util.Locale

/** A byte count as text: 512 B, 1.5 KB, 2.0 MB, ... */
fun readableFileSize(bytes: Long): String {
    if (bytes < 1024) return "$bytes B"
    val units = arrayOf("KB", "MB", "GB", "TB")
    var value = bytes / 1024.0
    var unit = 0
    // Stops at TB. For example, 1536 bytes gives "1.5 KB", and 2^50 bytes gives "1024.0 TB".
    // Locale.US keeps a dot as the decimal separator on every device.
    while (value >= 1024 && unit < units.size - 1) {
        value /= 1024
        unit++
    }
    return String.format(Locale.US, "%.1f %s", value, units[unit])
}
