/*
 * Gives the current time and a target file, and getFile may return null.
 */
package app.dispatch

import java.io.File

/** Supplies the clock and the file a profile is written to. */
interface ProfileWriter {
    fun now(): Long
    fun getFile(context: ProfileSource?): File?
}
