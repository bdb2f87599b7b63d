/*
 * Progress, skipped-file and size callbacks for copying profile files.
 */
package app.dispatch

/** Told how copying profile files goes. */
interface ProfileResultListener {
    fun onProgress(i: Int, j: Int, k: Int, l: Boolean)
    fun onSkipFile(context: ProfileSource, z: ProfileResult)
    fun onSizeEvent(i: Int, j: Int, k: Int, l: Int)
}
