package app.screen

/** Parses a JSON response body into the class a request asks for; the name HttpClient gives JsonHelper. */
object ResponseParser {
    @JvmField
    val instance = this

    fun <T> parse(json: String, type: Class<T>): T? = JsonHelper.fromJson(json, type)
}
