package app.search.adapter

import com.quamevel.video.browser.global.bean.KTHistory

/** The match list before a query is set: empty; SuggestionSearchTask fills it for each query. */
object HistorySource {
    val source: () -> ArrayList<KTHistory> = { ArrayList() }
}
