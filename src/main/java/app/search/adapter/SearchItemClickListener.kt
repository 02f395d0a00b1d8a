package app.search.adapter

import android.view.View
import app.video.config.TabManager
import peldenia.view.list.holder.ItemHolder

class SearchItemClickListener(val mHolder: ItemHolder) : View.OnClickListener {
  override fun onClick(v: View?) {
    // The bound item must be a String: a trending search, opened as a search (or as the URL it is).
    val url = mHolder.item as String
    TabManager.openUrl(url)
  }
}
