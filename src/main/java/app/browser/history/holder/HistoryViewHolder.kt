/*
 * Holds the views of one history row, sets the colours of its title and URL text, and attaches tap
 * and long-press listeners that both work through this holder. It also reaches outward: to the
 * adapter by cast, and to the screen's bottom bar by climbing two parents above the RecyclerView.
 */
package app.browser.history.holder

import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import app.browser.history.adapter.HistoryAdapter
import app.core.res.AppResources
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.view.KTViewShortcutIcon

class HistoryViewHolder(parent: ViewGroup, resource: Int) : peldenia.view.list.holder.BaseViewHolder(parent, resource) {

    /**
     * Kotlin runs property initializers and the init block in textual order, so these three views
     * are found before init uses them.
     */
    val shortcutIcon = itemView.findViewById<KTViewShortcutIcon>(R.id.ib)
    val historyTitleTv = itemView.findViewById<TextView>(R.id.ku)
    val historyUrlTv = itemView.findViewById<TextView>(R.id.kv)

    init {
        historyTitleTv.setTextColor(AppResources.resources.getColor(R.color.color_text_default))
        historyUrlTv.setTextColor(AppResources.resources.getColor(R.color.color_text_sub))
        itemView.setOnClickListener(HistoryClickListener(this))
        itemView.setOnLongClickListener(HistoryLongClickListener(this))
    }

    fun getHistoryAdapter(): HistoryAdapter {
        // Throws ClassCastException if the holder is attached to an adapter other than
        // HistoryAdapter.
        return getAdapter() as HistoryAdapter
    }

    fun getBottomBar(): LinearLayout? {
        return getRowContainer()?.findViewById<LinearLayout>(R.id.gx)
    }

    fun getRowContainer(): ViewGroup? {
        // 嵌套两层查找ParentView
        val container = recyclerView?.parent?.parent
        return container as ViewGroup?
    }
}
