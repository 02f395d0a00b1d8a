package app.bookmarks.adapter

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import java.util.Collections

/**
 * Drags a row up or down by its sort handle; when it is dropped in another place, the folder's
 * new order is stored and the list reloads.
 */
class BookmarkSortCallback(private val adapter: BookmarkListAdapter) : ItemTouchHelper.Callback() {
    private var from = -1
    private var to = -1

    override fun getMovementFlags(list: RecyclerView, holder: RecyclerView.ViewHolder) =
        makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)

    /** A long press starts select mode; only the handle drags. */
    override fun isLongPressDragEnabled() = false

    override fun onMove(list: RecyclerView, holder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        // The "..." row of a folder stays first.
        if (!adapter.isSelectable(target.adapterPosition)) {
            return false
        }
        if (from < 0) {
            from = holder.adapterPosition
        }
        to = target.adapterPosition
        Collections.swap(adapter.items!!, holder.adapterPosition, to)
        adapter.notifyItemMoved(holder.adapterPosition, to)
        return true
    }

    override fun onSwiped(holder: RecyclerView.ViewHolder, direction: Int) {}

    override fun clearView(list: RecyclerView, holder: RecyclerView.ViewHolder) {
        super.clearView(list, holder)
        if (from >= 0 && from != to) {
            adapter.onSelectionRangeChanged(from, to)
            adapter.refresh(true)
        }
        from = -1
    }
}
