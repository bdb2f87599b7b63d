/*
 * Called once the transfer server answers, to open the receiving screen.
 */
package hotspot

interface HotspotCallback {
    fun navigateToReceiver()
}
