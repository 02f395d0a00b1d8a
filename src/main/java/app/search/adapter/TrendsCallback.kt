package app.search.adapter

/** Shows the trending searches that TrendsLoader got as the adapter's chips. */
class TrendsCallback(private val adapter: SuggestionAdapter) : (ArrayList<String>) -> Unit {
    override fun invoke(trends: ArrayList<String>) {
        adapter.items = trends
        adapter.refresh(false)
    }
}
