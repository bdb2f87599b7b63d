/*
 * Logs one line per mediation adapter, giving its name, description and latency, when Mobile Ads
 * initialization completes. Both branches of the mode check run the same code, so the mode passed
 * in does not change what is logged.
 */
package ads

import android.util.Log
import com.google.android.gms.ads.initialization.AdapterStatus
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener

class InitStatusLogger(private val mode: Int) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus) {
        if (mode == 0) {
            val statusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
            // An empty adapter map logs nothing.
            for (adapter in statusMap.keys) {
                // The !! cannot throw, because each key comes from this same map's key set.
                val status = statusMap[adapter]!!
                // An adapter with latency 120 produces a line ending in "Latency: 120"; %d
                // requires an integer latency.
                val logMessage = String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapter, status.description, status.latency
                )
                Log.e(/* tag = */ "MyApp", /* msg = */ logMessage)
            }
        } else {
            val statusMap: Map<String, AdapterStatus> = initializationStatus.adapterStatusMap
            for (adapter in statusMap.keys) {
                val status = statusMap[adapter]!!
                val logMessage = String.format(
                    "Adapter name: %s, Description: %s, Latency: %d",
                    adapter, status.description, status.latency
                )
                Log.e(/* tag = */ "MyApp", /* msg = */ logMessage)
            }
        }
    }
}
