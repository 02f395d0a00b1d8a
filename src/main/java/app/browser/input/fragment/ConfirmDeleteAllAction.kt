/*
 * Handles confirmation of the delete-all dialog: it runs the recent-input DAO delete, folds the
 * history adapter back, refreshes it, and then fires the h3 click listener of the owning fragment.
 */
package app.browser.input.fragment

import android.widget.LinearLayout
import com.quamevel.peldenia.view.KTViewFlowLayout
import com.quamevel.video.browser.R
import app.push.popup.ConfirmDialog
import app.db.InputRecentDao
import app.search.adapter.InputAdapter

class ConfirmDeleteAllAction(val deleteAllAction: DeleteAllAction) :
    (ConfirmDialog) -> Boolean {
    override fun invoke(dialog: ConfirmDialog): Boolean {
        InputRecentDao.INSTANCE.delete("")
        val adapter = deleteAllAction.fragment.requireView()
            .findViewById<KTViewFlowLayout>(R.id.cp).adapter as InputAdapter
        // Set before refresh(true) so the refresh runs with the adapter already folded.
        adapter.unfolded = false

        val refreshed = deleteAllAction.fragment.requireView()
            .findViewById<KTViewFlowLayout>(R.id.cp).adapter as InputAdapter
        refreshed.refresh(true)

        deleteAllAction.fragment.requireView().findViewById<LinearLayout>(R.id.h3)
            .performClick()
        return false
    }
}
