package app.search.adapter

/** The trend chips before the trends feed answers: none; TrendsCallback fills them. */
object SuggestionSource {
    val source: () -> ArrayList<String> = { ArrayList() }
}
