package app.screen

import com.google.gson.Gson

/** Parses a JSON response body into the class a request asks for. */
object ResponseParser {
    @JvmField
    val instance = this

    private val gson = Gson()

    fun <T> parse(json: String, type: Class<T>): T? = gson.fromJson(json, type)
}
