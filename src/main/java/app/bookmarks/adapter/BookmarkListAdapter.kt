/*
 * Binds bookmarks into a selectable list and passes reordering on to BookmarkRepository.
 * bindBookmark fills each row's content, both from onBindViewHolder and after bindSelectable has
 * restored a row's checked and selecting state on attach. Inside a folder the header row is kept
 * out of selection and its position is offset, and on other rows the sort handle shows only in
 * select mode.
 */
package app.bookmarks.adapter

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ItemTouchHelper
import app.bookmarks.holder.BookmarkHolder
import app.db.BookmarkRepository
import peldenia.view.SelectableView
import peldenia.view.list.adapter.SelectableAdapter
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTBookmarks

/**
 * 书签列表适配器
 */
class BookmarkListAdapter : SelectableAdapter<BookmarkHolder, KTBookmarks>() {
    // 当前所在文件夹，大于0时第0项为返回上级
    @JvmField var folderLevel: Int = 0
    @JvmField var editable: Boolean = false
    @JvmField var moveFromLevel: Int = -1
    @JvmField var bookmarks = arrayListOf<KTBookmarks>()
    @JvmField var pendingProvider: () -> Unit = ButtonStateUpdater(this)
    /** Drags a row by its sort handle; the fragment attaches it to the list. */
    @JvmField val sortHelper = ItemTouchHelper(BookmarkSortCallback(this))

    override fun getDataSource() = LoadBookmarksTask(this)

    override fun selectionListener() = pendingProvider

    fun clearSelection() {
        // A value of -1 means no move is pending.
        moveFromLevel = -1
        bookmarks.clear()
    }

    /**
     * Rebinds both selection state and content whenever a row is attached, so the row reflects the
     * current selectMode and checkedStates.
     */
    override fun onViewAttachedToWindow(holder: BookmarkHolder) {
        bindSelectable(holder)
    }

    override fun onBindViewHolder(holder: BookmarkHolder, position: Int) {
        bindBookmark(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = BookmarkHolder(parent)

    /**
     * Inside a folder row 0 is the header, so a move from position 3 to 5 at level 2 reaches the
     * repository as 2 to 4; at the root, positions pass unchanged.
     */
    override fun onSelectionRangeChanged(start: Int, end: Int) {
        if (folderLevel > 0) {
            BookmarkRepository.move(folderLevel, start - 1, end - 1)
        } else {
            BookmarkRepository.move(folderLevel, start, end)
        }
    }

    override fun isSelectable(position: Int): Boolean {
        // 文件夹内的第0项（返回上级）不可选
        return folderLevel <= 0 || position != 0
    }

    fun bindSelectable(holder: BookmarkHolder) {
        // The header row leaves selecting mode and is recorded as unchecked.
        if (holder.adapterPosition == 0 && folderLevel > 0) {
            (holder.itemView as SelectableView).also {
                if (it.selecting) {
                    it.toggleSelecting(false)
                }
            }
            checkedStates.put(0, false)
        } else {
            (holder.itemView as SelectableView).apply {
                tag = holder
                // A position with no entry in checkedStates reads as null, which is not true, so
                // the row shows as unchecked.
                setChecked(checkedStates[holder.adapterPosition] == true)
                checkListener = this@BookmarkListAdapter.checkChangeListener
                // The row is toggled only when its selecting flag differs from selectMode, so rows
                // already in step are left alone.
                if (this@BookmarkListAdapter.selectMode != selecting) {
                    toggleSelecting(false)
                }
            }
        }
        bindBookmark(holder, holder.adapterPosition)
    }

    fun bindBookmark(holder: BookmarkHolder, position: Int) {
        if (folderLevel > 0 && position == 0) {
            with(holder) {
                bookmarksIconView.setIconResource(R.drawable.ic_folder)
                bookmarksTitleTv.text = "..."
                bookmarksUrlTv.text = ""
                bookmarksSortFl.visibility = View.GONE
            }
        } else {
            with(holder) {
                with(holder.getItem() as KTBookmarks) {
                    // A positive folder value marks a folder; other bookmarks get an icon built
                    // from the bookmark itself.
                    if (folder > 0) {
                        bookmarksIconView.setIconResource(R.drawable.ic_folder)
                    } else {
                        bookmarksIconView.setShortcut(this)
                    }
                    bookmarksTitleTv.text = title
                    bookmarksUrlTv.text = url
                }
                with(bookmarksSortFl) {
                    if (selectMode) {
                        visibility = View.VISIBLE
                    } else {
                        visibility = View.GONE
                    }
                    // Clears any horizontal offset that a recycled row may still carry.
                    translationX = 0f
                }
            }
        }

    }
}
