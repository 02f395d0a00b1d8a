/*
 * Lists suggestion strings from SuggestionSource.source in rows whose root is a TextView, and
 * routes a tap to SearchItemClickListener with that row's holder. Construction calls
 * TrendsLoader.loadTrends with a TrendsCallback bound to this adapter.
 */
package app.search.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import app.trends.TrendsLoader
import com.quamevel.video.browser.R
import app.core.res.AppResources
import peldenia.view.list.adapter.BaseListAdapter
import peldenia.view.list.holder.ItemHolder

class SuggestionAdapter : BaseListAdapter<ItemHolder, String>() {

  override fun getDataSource(): () -> ArrayList<String> {
    return SuggestionSource.source
  }

  override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {
    val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.a7, parent, false)
    val holder = ItemHolder(itemView)

    // item click listener
    holder.itemView.setOnClickListener(SearchItemClickListener(holder))

    return holder
  }

  override fun bindViewHolder(holder: ItemHolder, position: Int) {
    // The inflated layout's root must be a TextView, or this cast throws.
    val textView = holder.itemView as TextView
    textView.setTextColor(AppResources.getColor(R.color.color_text_default))
    textView.background = AppResources.getDrawable(R.drawable.drawable_input_bg)
    // items is asserted non-null, and position must lie within its bounds.
    textView.text = items!![position]
  }

  init {
    TrendsLoader.loadTrends(TrendsCallback(this))
  }
}
