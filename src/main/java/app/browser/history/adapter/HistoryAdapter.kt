/*
 * Shows browsing-history entries in a list with sticky section headers. Each row gets its shortcut
 * icon, title and URL, and each section label comes from formatting the entry's creation time.
 * Rows come from a DelayedLoadAction built on this adapter, and selection changes go to
 * onItemsChanged, which selectionListener hands back.
 */
package app.browser.history.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.browser.history.holder.HistoryViewHolder
import app.core.res.AppResources
import app.push.time.TimeFormatter
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTHistory
import peldenia.view.list.adapter.StickyHeaderAdapter

class HistoryAdapter : StickyHeaderAdapter<HistoryViewHolder, KTHistory>() {

    @JvmField var initialDelayDone = false

    /**
     * Both labels are read from the app resources once, when the adapter is constructed.
     */
    val DATE_TODAY = AppResources.resources.getString(R.string.str_history_date_today)
    val DATE_YESTERDAY = AppResources.resources.getString(R.string.str_history_date_yesterday)

    /**
     * Returned by selectionListener, so it runs after data has loaded and on each check change.
     */
    @JvmField var onItemsChanged: Function0<Unit> = NavigationStateUpdater(this)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HistoryViewHolder {
        return HistoryViewHolder(parent, R.layout.ba)
    }

    override fun onBindViewHolder(viewHolder: HistoryViewHolder, position: Int) {
        val holder = viewHolder as HistoryViewHolder
        // The entry is read from the holder's item, not from items[position], so the item must
        // already be set on the holder before binding runs.
        val history = holder.item as KTHistory
        holder.shortcutIcon.setShortcut(history)
        holder.historyTitleTv.text = history.title
        holder.historyUrlTv.text = history.url
    }

    override fun getSectionName(position: Int): String {
        // Throws if items is null or position is outside its range.
        val item = items!![position]
        return TimeFormatter.format(item.createAt ,true)
    }

    override fun selectionListener(): Function0<Unit>? {
        // The field is returned as it stands at call time, so a function assigned to
        // onItemsChanged later is the one handed out on the next call.
        return onItemsChanged
    }

    override fun getDataSource(): () -> ArrayList<KTHistory>? {
        // A new DelayedLoadAction is created on each call.
        return DelayedLoadAction(this)
    }
}
