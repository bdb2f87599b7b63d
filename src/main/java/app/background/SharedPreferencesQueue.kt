package app.background

import android.content.SharedPreferences
import java.util.ArrayDeque

/** A queue of strings kept in preferences under [key], each item followed by [separator]. */
class SharedPreferencesQueue(
    @JvmField val preferences: SharedPreferences,
    @JvmField val key: String,
    @JvmField val separator: String
) {
    @JvmField
    val items = ArrayDeque<String>()
}
