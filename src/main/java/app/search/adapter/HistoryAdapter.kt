/*
 * Lists history entries from HistorySource.source using app.history's HistoryViewHolder, imported
 * under another name. Each bind themes the row, highlights every case-sensitive match of query in
 * the title and URL with a font tag, and picks the icon from the entry's _id.
 */
package app.search.adapter

import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.history.HistoryViewHolder as SearchItemViewHolder
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTHistory
import com.quamevel.video.browser.global.bean.KTShortcut
import app.core.res.AppResources
import peldenia.view.list.adapter.BaseListAdapter
import peldenia.view.list.holder.ItemHolder

class HistoryAdapter : BaseListAdapter<ItemHolder, KTHistory>() {

  // query
  var query = ""

  override fun getDataSource(): () -> ArrayList<KTHistory> {
    return HistorySource.source
  }

  override fun createViewHolder(parent: ViewGroup?, viewType: Int): ItemHolder {
    val itemView = LayoutInflater.from(parent!!.context).inflate(R.layout.be, parent, false)
    return SearchItemViewHolder(itemView)
  }

  override fun bindViewHolder(holder: ItemHolder, position: Int) {
    // Smart-casts the holder; any other ItemHolder type throws here.
    holder as SearchItemViewHolder

    // theme
    // title
    // description
    holder.title.setTextColor(AppResources.getColor(R.color.color_text_default))
    holder.subtitleView.setTextColor(AppResources.getColor(R.color.color_text_default))

    holder.deleteIcon.setImageDrawable(AppResources.getDrawable(R.drawable.ic_input_set_url, R.color.color_text_default))

    // Read through its supertype KTShortcut; the cast throws if the item is not a KTHistory.
    val shortcut: KTShortcut = holder.item as KTHistory

    // title
    holder.title.text = Html.fromHtml(shortcut.title.replace(query, "<font color=\"${AppResources.getColor(R.color.color_input_search_hl)}\">$query</font>", false))

    // icon
    if (shortcut._id > 0) {
      holder.icon.setImageDrawable(AppResources.getDrawable(R.drawable.ic_home_history, R.color.color_text_default))

    } else {
      holder.icon.setImageDrawable(AppResources.getDrawable(R.drawable.ic_earth_icon, R.color.color_text_default))
    }

    // description
    if (shortcut.url.isNotEmpty()) {
      holder.subtitleView.visibility = View.VISIBLE
      holder.subtitleView.text =
        Html.fromHtml(shortcut.url.replace(query, "<font color=\"${AppResources.getColor(R.color.color_input_search_hl)}\">$query</font>", false))

    } else {
      holder.subtitleView.visibility = View.GONE
    }
  }
}
