/*
 * Replaces WifiManager's local-only hotspot for tests. A start always reports success with a WPA2
 * configuration built from the companion's ssid and passphrase. A stop only records that it
 * happened. The companion fields are static, so they carry over between tests in one JVM.
 */
package app.transfer

import android.net.wifi.SoftApConfiguration
import android.net.wifi.WifiManager
import android.os.Handler
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowWifiManager

/** Robolectric's Wi-Fi shadow with a local-only hotspot, which starts with the given name and passphrase. */
@Implements(WifiManager::class)
class HotspotShadow : ShadowWifiManager() {
    companion object {
        var ssid = "DIRECT-hs-Phone"
        var passphrase = "pass1234word"
        /**
         * Set by stopLocalOnlyHotspot and never cleared here.
         */
        var stopped = false
    }

    @RealObject lateinit var manager: WifiManager

    @Implementation
    protected fun startLocalOnlyHotspot(callback: WifiManager.LocalOnlyHotspotCallback, handler: Handler?) {
        val config = SoftApConfiguration.Builder().setSsid(ssid)
            .setPassphrase(passphrase, SoftApConfiguration.SECURITY_TYPE_WPA2_PSK).build()
        val reservation = manager.LocalOnlyHotspotReservation(config)
        (handler ?: Handler(android.os.Looper.getMainLooper())).post { callback.onStarted(reservation) }
    }

    @Implementation
    protected fun stopLocalOnlyHotspot() {
        stopped = true
    }
}
