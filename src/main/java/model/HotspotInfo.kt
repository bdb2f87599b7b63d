package model

/**
 * Hotspot credentials carried as JSON in the pairing QR code.
 */
data class HotspotInfo(val ssid: String = "", val password: String = "")
