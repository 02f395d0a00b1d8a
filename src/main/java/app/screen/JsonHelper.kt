package app.screen

import com.google.gson.Gson

/** JSON to objects, with Gson. */
class JsonHelper {
    companion object {
        private val gson = Gson()

        /** The object that [json] holds, or null when it holds none of that class. */
        @JvmStatic
        fun <T> fromJson(json: String?, cls: Class<T>): T? = try {
            gson.fromJson(json, cls)
        } catch (e: Exception) {
            null
        }

        @JvmStatic
        fun <T> parse(json: String?, cls: Class<T>): T? = fromJson(json, cls)

        /** The JSON of [obj], the form in which the settings keep a search engine. */
        @JvmStatic
        fun keyOf(obj: Any?): String? = gson.toJson(obj)
    }
}
