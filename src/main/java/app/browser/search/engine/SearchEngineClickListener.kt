/*
 * Handles a tap on a search engine row. When the tapped engine's url differs from the adapter's
 * selected one, its key is stored as the default search engine. The adapter's listener is called
 * in both cases.
 */
package app.browser.search.engine

import android.view.View
import app.browser.search.holder.SearchEngineDetailHolder
import app.screen.JsonHelper as SearchEngineHelper
import com.quamevel.video.browser.global.bean.KTSearchEngine
import com.quamevel.video.browser.global.settings.KTSettings

class SearchEngineClickListener(private val holder: SearchEngineDetailHolder, private val adapter: SearchEngineAdapter) :
    View.OnClickListener {
    override fun onClick(v: View) {
        val selectedEngine = holder.item as KTSearchEngine
        val selectedUrl = selectedEngine.url
        val selectedAdapter: SearchEngineAdapter = holder.adapter as SearchEngineAdapter
        val currentSelected: KTSearchEngine? = selectedAdapter.selectedEngine
        if (selectedUrl != currentSelected?.url) {
            // A null key from keyOf throws at the non-null assertion, so the tapped engine needs a
            // key.
            KTSettings.INSTANCE.defaultSearchEngine = SearchEngineHelper.keyOf(selectedEngine)!!
        }
        adapter.listener.invoke()
    }
}
