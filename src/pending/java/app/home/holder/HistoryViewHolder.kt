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
  val shortcutIcon: KTViewShortcutIcon = itemView.findViewById(R.id.ic)

  // title
  val titleView: TextView = itemView.findViewById(R.id.lc)

  val markView: View = itemView.findViewById(R.id.mv)

  // delete all view, created on first use
  val deleteAllView: KTViewDeleteAll by lazy {
    // Built on first read, so rows that never use it never create this view.
    KTViewDeleteAll(itemView.context)
  }

  // listener
  init {
    // item click
    itemView.setOnClickListener(ItemClick(this))
    itemView.setOnLongClickListener(ItemLongClickListener(this))
  }

  /**
   * Casts the bound item, so this holder must only be bound to a KTHistory or reading this throws.
   */
  val history: KTHistory
    get() = item as KTHistory
}
