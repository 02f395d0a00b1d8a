package app.bookmarks.holder

import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.bookmarks.adapter.BookmarkListAdapter
import app.core.res.AppResources
import app.db.BookmarkRepository
import app.video.config.TabManager
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTBookmarks
import com.quamevel.video.browser.global.view.KTViewShortcutIcon
import peldenia.view.list.holder.BaseViewHolder

/**
 * One row of the bookmarks list: the icon, title and URL, and in select mode the sort handle. A tap
 * goes up from the "..." row, checks the row in select mode, enters a folder (also while a move
 * waits for its target) or opens the bookmark; a long press starts select mode with this row
 * checked; pressing the handle drags the row.
 */
class BookmarkHolder(parent: ViewGroup) : BaseViewHolder(parent, R.layout.item_bookmark),
    View.OnClickListener, View.OnLongClickListener {
    val bookmarksIconView: KTViewShortcutIcon = itemView.findViewById(R.id.bookmarks_icon)
    val bookmarksTitleTv: TextView = itemView.findViewById(R.id.bookmarks_title)
    val bookmarksUrlTv: TextView = itemView.findViewById(R.id.bookmarks_url)
    val bookmarksSortFl: FrameLayout = itemView.findViewById(R.id.bookmarks_sort)

    /** The sort handle, as leaving select mode slides it out and hides it. */
    @JvmField val layout: View = bookmarksSortFl

    init {
        itemView.setOnClickListener(this)
        itemView.setOnLongClickListener(this)
        bookmarksSortFl.setOnTouchListener { _, event ->
            if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                bookmarkAdapter().sortHelper.startDrag(this)
            }
            false
        }
    }

    private fun bookmarkAdapter() = adapter as BookmarkListAdapter

    override fun onClick(view: View) {
        val adapter = bookmarkAdapter()
        if (adapter.folderLevel > 0 && adapterPosition == 0) {
            // As the back key: up to the folder's parent; nothing changes when its record is gone.
            BookmarkRepository.dao.findById(adapter.folderLevel)?.let {
                adapter.folderLevel = it.parent
                adapter.refresh(true)
            }
            return
        }
        val bookmark = item as KTBookmarks
        if (adapter.selectMode && adapter.moveFromLevel < 0) {
            adapter.toggleChecked(adapterPosition)
        } else if (bookmark.folder > 0) {
            adapter.folderLevel = bookmark._id
            adapter.refresh(true)
        } else if (!adapter.selectMode) {
            TabManager.openUrl(bookmark.url)
        }
    }

    override fun onLongClick(view: View): Boolean {
        val adapter = bookmarkAdapter()
        if (adapter.selectMode || !adapter.isSelectable(adapterPosition)) {
            return false
        }
        adapter.selectMode = true
        val container = recyclerView!!.parent.parent as ViewGroup
        val navigation = container.findViewById<KTViewNavigation>(R.id.hm)
        navigation.setRightDrawable(AppResources.getDrawable(R.drawable.ic_settings_done))
        navigation.setLeftDrawable(AppResources.getDrawable(R.drawable.drawable_check))
        container.findViewById<View>(R.id.gi).visibility = View.VISIBLE
        adapter.checkedStates.clear()
        adapter.toggleChecked(adapterPosition)
        // Rebinds the rows: the sort handles show and every row's check follows checkedStates.
        adapter.refresh(false)
        return true
    }
}
