/*
 * Receives the index of the device the user selected.
 */
package hotspot

interface HotspotListener {
    fun onDeviceSelected(position: Int)
}
