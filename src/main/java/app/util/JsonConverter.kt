package app.util

import com.google.gson.Gson

/** Objects to JSON text and back, through Gson. */
class JsonConverter {
    private val gson = Gson()

    fun toJson(value: Any?): String = gson.toJson(value)

    fun <T> fromJson(type: Class<T>, json: String): T = gson.fromJson(json, type)
}
