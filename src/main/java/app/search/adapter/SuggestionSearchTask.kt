package app.search.adapter

import app.App
import app.db.HistoryDao
import app.screen.JsonHelper
import app.screen.http.HttpClient
import app.screen.http.Request
import com.quamevel.video.browser.global.bean.KTHistory
import com.quamevel.video.browser.global.bean.KTSearchEngine
import com.quamevel.video.browser.global.settings.KTSettings
import org.json.JSONArray
import java.net.URLEncoder

/**
 * Shows the visited pages that match the query, then asks the default search engine for its
 * suggestions (OpenSearch JSON: the query, then the suggested words) and lists them below as rows
 * without a URL. Nothing is shown once the query has changed.
 */
class SuggestionSearchTask(private val adapter: HistoryAdapter, private val query: String) : Runnable {
    override fun run() {
        val matches = HistoryDao.INSTANCE.search(query)
        App.mainHandler().post { show(matches) }
        val suggest = JsonHelper.fromJson(KTSettings.INSTANCE.defaultSearchEngine, KTSearchEngine::class.java)?.suggest
        if (suggest.isNullOrEmpty()) return
        val request = Request(String::class.java)
        request.url = suggest + URLEncoder.encode(query, "UTF-8")
        request.tag = "input_suggestion"
        request.retry = false
        request.callback = { _, body ->
            if (body != null) {
                val words = JSONArray(body).getJSONArray(1)
                val rows = ArrayList(matches)
                for (i in 0 until words.length()) {
                    rows.add(KTHistory().apply { title = words.getString(i) })
                }
                show(rows)
            }
        }
        HttpClient.instance.enqueue(request)
    }

    private fun show(rows: ArrayList<KTHistory>) {
        if (adapter.query == query) {
            adapter.items = rows
            adapter.refresh(false)
        }
    }
}
