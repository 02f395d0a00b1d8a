/*
 * Caches the views of one history row and wires its gestures: a tap anywhere on the row goes to
 * DeleteButtonClick and a long press to ItemLongClickListener, both given this holder. The
 * delete-all view is found by DeleteAllViewLookup only on first access.
 */
package app.home.holder

import android.view.View
import android.widget.TextView
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTHistory
import com.quamevel.video.browser.global.view.KTViewDeleteAll
import com.quamevel.video.browser.global.view.KTViewShortcutIcon
import peldenia.view.list.holder.ItemHolder

class HistoryViewHolder(itemView: View) : ItemHolder(itemView) {

  // icon
  @JvmField val shortcutIcon: KTViewShortcutIcon = itemView.findViewById(R.id.ic)

  // title
  val mostVisitedTitleTv: TextView = itemView.findViewById(R.id.lc)

  @JvmField val mostVisitedDeleteV: View = itemView.findViewById(R.id.mv)

  // the page's delete-all view, looked up on first use
  val deleteAllView: KTViewDeleteAll by lazy(DeleteAllViewLookup(this))

  // listener
  init {
    // item click
    itemView.setOnClickListener(DeleteButtonClick(this))
    itemView.setOnLongClickListener(ItemLongClickListener(this))
  }

  /**
   * Casts the bound item on every read, so it throws if the holder is bound to anything other than
   * a KTHistory.
   */
  val history: KTHistory
    get() = item as KTHistory
}
