/*
 * Takes a Bundle describing a crash and logs it as analytics.
 */
package app.dispatch

import android.os.Bundle

/** Receives crash events to log as analytics events. */
interface SkuRequestSource {
    fun logAnalyticsEvent(crashEvent: Bundle)
}
