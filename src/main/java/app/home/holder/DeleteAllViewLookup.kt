/*
 * Finds the delete-all view by id in the view that contains this row's parent; the row must
 * already have a parent.
 */
package app.home.holder

import android.view.ViewGroup
import com.quamevel.video.browser.global.view.KTViewDeleteAll
import com.quamevel.video.browser.R

class DeleteAllViewLookup(private val holder: HistoryViewHolder) : () -> KTViewDeleteAll {
    override fun invoke(): KTViewDeleteAll {
        return (holder.parent!!.parent as ViewGroup)
            .findViewById(R.id.bb)
    }
}
