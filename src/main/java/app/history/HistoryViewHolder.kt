/*
 * Holds the views of one history row. It wires two clicks to UrlClickListener: code 0 for the
 * whole row and code 1 for container cq. history casts the bound item to KTHistory on each read.
 * icon and title return the same views as iconView and titleView.
 */
package app.history

import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTHistory
import peldenia.view.list.holder.ItemHolder
import unnamed.UrlClickListener

class HistoryViewHolder(view: View) : ItemHolder(view) {
    @JvmField
    val iconView: ImageView = view.findViewById(R.id.f7)
    @JvmField
    val titleView: TextView = view.findViewById(R.id.l8)
    @JvmField
    val subtitleView: TextView = view.findViewById(R.id.l9)
    @JvmField
    val container: FrameLayout = view.findViewById(R.id.cq)
    @JvmField
    val deleteIcon: ImageView = view.findViewById(R.id.f8)

    init {
        itemView.setOnClickListener(UrlClickListener(0, this))
        container.setOnClickListener(UrlClickListener(1, this))
    }

    val history: KTHistory
        get() = item as KTHistory

    val icon: ImageView
        get() = iconView

    val title: TextView
        get() = titleView
}
