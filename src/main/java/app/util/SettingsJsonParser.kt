/*
 * Contract for turning a settings JSON object into Settings, given a clock.
 */
package app.util

import org.json.JSONObject
import shape.Clock

/** Builds crash-report settings from their JSON form. */
interface SettingsJsonParser {
    fun buildFromJson(clock: Clock, json: JSONObject): Settings
}
