/*
 * One listener class serves several bookmark-screen buttons and picks its behavior from the
 * integer type given at construction, casting the untyped instance to BookmarksFragment in every
 * branch. Type 0 opens the bookmark dialog for the first checked row. Type 1 runs a two-click move
 * of checked bookmarks, keeping its pending state on the fragment's adapter between the clicks.
 * Type 2 forwards the click to the navigation view's right-click callback, and any other type
 * throws a NullPointerException on click.
 */
package unnamed

import android.view.View
import android.widget.TextView
import android.widget.Toast
import app.App
import app.core.res.AppResources
import app.bookmarks.fragment.BookmarksFragment
import app.bookmarks.holder.BookmarkHolder
import app.db.BookmarkRepository
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.peldenia.view.list.KTViewRecycler
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTBookmarks

/**
 * The type selects the branch in onClick; instance is cast only at click time, so a wrong object
 * fails when the button is pressed, not when the listener is built.
 */
class BookmarkClickListener(@JvmField val type: Int, @JvmField val instance: Any) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (type) {
            0 -> {
                val fragment = instance as BookmarksFragment
                val recyclerView = fragment.findViewById(R.id.i6) as KTViewRecycler
                // The first checked row must currently have a view holder, otherwise the cast throws.
                val viewHolder =
                    recyclerView.findViewHolderForAdapterPosition(fragment.adapter.getFirstCheckedPosition()) as BookmarkHolder
                fragment.showBookmarkDialog(viewHolder.item as KTBookmarks)
            }
            1 -> {
                val fragment = instance as BookmarksFragment
                val adapter = fragment.adapter
                // A negative moveFromLevel means no move is pending; it holds the level the items
                // were picked from until a move succeeds and resets it to -1.
                if (adapter.moveFromLevel < 0) {
                    // first click collects the checked items, the second one moves them here
                    adapter.moveFromLevel = adapter.folderLevel
                    for ((index, check) in adapter.checkedStates) {
                        // Inside a folder (level not 0) the row at index 0 is never collected,
                        // while at level 0 every checked row is; e.g. at level 2 with rows 0 and 3
                        // checked, only row 3 is added.
                        if (check && (adapter.folderLevel == 0 || index > 0)) {
                            adapter.bookmarks.add(adapter.items!![index])
                        }
                    }
                    (fragment.findViewById(R.id.jg) as TextView).isEnabled = false
                    (fragment.findViewById(R.id.jg) as TextView).text = AppResources.getString(R.string.str_bookmarks_paste)
                    val string = AppResources.getString(R.string.str_bookmarks_parse_items)
                    Toast.makeText(App.instance.getContext(), string, Toast.LENGTH_SHORT).show()
                } else if (BookmarkRepository.move(adapter.folderLevel, adapter.bookmarks)) {
                    // Clearing the pending level and the list sends the next click back to the
                    // collecting path.
                    fragment.adapter.moveFromLevel = -1
                    fragment.adapter.bookmarks.clear()
                    fragment.adapter.refresh(true)
                    (fragment.findViewById(R.id.jg) as TextView).isEnabled = false
                    (fragment.findViewById(R.id.jg) as TextView).text = AppResources.getString(R.string.str_global_move)
                    val string = AppResources.getString(R.string.str_global_done)
                    Toast.makeText(App.instance.getContext(), string, Toast.LENGTH_SHORT).show()
                }
            }
            2 -> {
                val fragment = instance as BookmarksFragment
                val parent = fragment.findViewById(R.id.hm) as KTViewNavigation?
                if (parent != null) {
                    // The callback receives the navigation view itself; with no view or no
                    // callback set, the click does nothing.
                    val rightClickListener = parent.rightClickListener
                    if (rightClickListener != null) {
                        rightClickListener.invoke(fragment.findViewById(R.id.hm) as KTViewNavigation)
                    }
                }
            }
            else -> throw NullPointerException()
        }
    }
}
