/*
 * Handles a tap on a history row: in selection mode it flips that row's checked state by adapter
 * position, and otherwise it opens the entry's URL through the shared TabManager.
 */
package app.browser.history.holder

import android.view.View
import app.video.config.TabManager
import com.quamevel.video.browser.global.bean.KTHistory

class HistoryClickListener(private val holder: HistoryViewHolder) : View.OnClickListener {

    override fun onClick(view: View?) {
        if (holder.getHistoryAdapter().selectMode) {
            holder.getHistoryAdapter().toggleChecked(holder.adapterPosition)
        } else {
            val shortcut = holder.item as KTHistory
            TabManager.instance.openUrl(shortcut.url)
        }
    }
}
