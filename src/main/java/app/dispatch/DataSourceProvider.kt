/*
 * Callbacks that bracket the reading of a media source: first start, then completion.
 */
package app.dispatch

/** Told when reading a media source starts and ends. */
interface DataSourceProvider {
    fun onStarted()
    fun onCompleted()
}
