/*
 * Runs when removal of a history entry is confirmed: it sets the entry's visit count to zero in
 * the history table instead of deleting the record, then removes the entry from the grid that
 * holds the row.
 */
package app.home.holder

import android.content.ContentValues
import app.db.HistoryDao
import app.push.popup.ConfirmDialog
import com.quamevel.peldenia.view.list.KTViewGrid

class DeleteItemAction(private val listener: DeleteButtonClick) :
    (ConfirmDialog) -> Boolean {
    override fun invoke(dialog: ConfirmDialog): Boolean {
        val contentValues = ContentValues()
        contentValues.put("visited_count", 0)
        HistoryDao.INSTANCE.updateById(contentValues, listener.holder.history._id)
        val parent: KTViewGrid = listener.holder.parent as KTViewGrid
        parent.removeItem(listener.holder.history)
        // The dialog receives false as the result of this callback.
        return false
    }
}
