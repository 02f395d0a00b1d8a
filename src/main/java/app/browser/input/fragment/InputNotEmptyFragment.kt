/*
 * Shows history for a non-empty query and starts a suggestion search each time the query is set.
 * setQuery may run before the view exists, so the query is kept in a field and reapplied in
 * onViewCreated.
 */
package app.browser.input.fragment

import android.view.View
import android.widget.ListView
import com.quamevel.video.browser.R
import app.App
import app.screen.http.HttpClient
import app.core.ui.fragment.BaseFragment
import app.search.adapter.HistoryAdapter
import app.search.adapter.SuggestionSearchTask

class InputNotEmptyFragment : BaseFragment() {
    private var query = ""

    override fun onViewCreated(view: View) {
        val mHistoryList = requireView().findViewById<ListView>(R.id.ga)
        mHistoryList.adapter = HistoryAdapter()

        setQuery(query)
    }

    fun setQuery(newQuery: String) {
        query = newQuery
        val historyList = view?.findViewById<ListView>(R.id.ga)
        // Without a view or adapter the query is only stored; each call that has both submits a
        // new SuggestionSearchTask to the app executor.
        if (historyList != null && historyList.adapter != null) {
            val adapter = historyList.adapter as HistoryAdapter
            adapter.query = query
            App.instance.executor.execute(SuggestionSearchTask(adapter, query))
        }
    }

    override fun getFragmentName(): String {
        return "KTFragmentInputNotEmpty"
    }

    override fun getLayoutId(): Int {
        return R.layout.ao
    }

    override fun onResume() {
        super.onResume()
        HttpClient.instance.cancel("input_suggestion")
    }
}
