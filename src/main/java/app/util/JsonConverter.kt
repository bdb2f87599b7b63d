/*
 * Wraps one reused Gson instance for turning objects into JSON and back.
 */
package app.util

import com.google.gson.Gson

/**
 * JSON through Gson.
 */
class JsonConverter {
    private val gson = Gson()

    fun toJson(value: Any): String = gson.toJson(value)

    fun <T> fromJson(type: Class<T>, json: String): T = gson.fromJson(json, type)
}
