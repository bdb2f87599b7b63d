/*
 * Serves two roles: a settings parser that returns fixed values whatever it is given, and a Gson
 * object constructor that picks an empty collection by kind.
 */
package settings

import app.util.SessionData
import app.util.Settings
import app.util.SettingsJsonParser
import com.google.gson.internal.ObjectConstructor
import features.FeatureFlags
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject
import shape.Clock

/**
 * Kind 0 gives the default settings whatever the JSON holds; kinds 12 to 15 construct empty
 * collections (LinkedHashSet, ArrayList, ConcurrentHashMap, LinkedHashMap).
 */
class LegacySettingsTransform(val kind: Int) : SettingsJsonParser, ObjectConstructor<Any> {

    /**
     * Neither clock nor JSON is read; only the first value changes between calls, the current
     * wall-clock time plus 3,600,000 ms, one hour ahead.
     */
    override fun buildFromJson(clock: Clock, json: JSONObject): Settings =
        Settings(System.currentTimeMillis() + 3600 * 1000L, SessionData(8), FeatureFlags(true, false, false), 10.0, 1.2, 60)

    /**
     * Any kind other than 12, 13 or 14 falls through to LinkedHashMap, so kind 0 and kind 15 both
     * get one.
     */
    override fun construct(): Any = when (kind) {
        12 -> LinkedHashSet<Any>()
        13 -> ArrayList<Any>()
        14 -> ConcurrentHashMap<Any, Any>()
        else -> LinkedHashMap<Any, Any>()
    }
}
