/*
 * Lists search engines as rows with a site icon, a title and a check mark. The check shows only on
 * the row whose url matches selectedEngine. Every row's click goes to SearchEngineClickListener,
 * which may store a new default engine and then calls listener. The row data comes from
 * SearchEngineListProvider, which is given this adapter.
 */
package app.browser.search.engine

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.browser.search.holder.SearchEngineDetailHolder
import app.download.ImageLoader
import app.download.IconUrls
import androidx.recyclerview.widget.RecyclerView as O
import app.core.res.AppResources
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTSearchEngine
import peldenia.view.list.adapter.BaseRecyclerAdapter

class SearchEngineAdapter(
    val listener: () -> Unit
) : BaseRecyclerAdapter<O.ViewHolder, KTSearchEngine>() {
    /**
     * Rows are matched to this engine by url, not by identity. While it is null, no bound row
     * shows the check.
     */
    @JvmField var selectedEngine: KTSearchEngine? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): O.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.bf, parent, false)
        val holder = SearchEngineDetailHolder(view)
        // Colors and the tinted check icon are set once for each created holder, not on every
        // bind.
        holder.titleText.setTextColor(AppResources.getColor(R.color.color_text_default))
        holder.rightIcon.setImageDrawable(
            AppResources.getTintedDrawable(
                R.drawable.ic_settings_done,
                R.color.color_text_default
            )
        )
        holder.selectableView.setOnClickListener(SearchEngineClickListener(holder, this))
        return holder
    }

    override fun onBindViewHolder(holder: O.ViewHolder, position: Int) {
        val detailHolder = holder as SearchEngineDetailHolder
        val searchEngine = detailHolder.item as KTSearchEngine
        ImageLoader.INSTANCE.load(detailHolder.leftIcon, IconUrls.getIconUrl(searchEngine.url), R.drawable.ic_earth_icon, false)
        detailHolder.titleText.text = searchEngine.title
        val selectedUrl = searchEngine.url
        // With selectedEngine null, the safe call yields null, so any row with a non-null url
        // hides the check.
        if (selectedUrl == selectedEngine?.url) {
            detailHolder.rightIcon.visibility = View.VISIBLE
        } else {
            detailHolder.rightIcon.visibility = View.GONE
        }
    }

    override fun getDataSource(): () -> ArrayList<KTSearchEngine> {
        return SearchEngineListProvider(this)
    }
}
