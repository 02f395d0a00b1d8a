package app.search.adapter

import android.view.View
import app.video.config.TabManager
import peldenia.view.list.holder.ItemHolder

class SearchItemClickListener(val mHolder: ItemHolder) : View.OnClickListener {
  override fun onClick(v: View?) {
    // The bound item must be a String; its text is loaded as a URL.
    val url = mHolder.item as String
    TabManager.loadUrl(url)
  }
}
