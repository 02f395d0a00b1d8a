package app.bookmarks.fragment

import android.view.View
import app.bookmarks.holder.BookmarkHolder
import com.quamevel.peldenia.view.list.KTViewRecycler
import com.quamevel.video.browser.R

/**
 * The navigation bar's right button. In select mode the rows' sort handles slide out and select
 * mode is left (at once when no handle shows); otherwise the add dialog opens.
 */
class BookmarkState(@JvmField val fragment: BookmarksFragment) : (View) -> Unit {
    override fun invoke(view: View) {
        if (!fragment.adapter.selectMode) {
            fragment.showBookmarkDialog(null)
            return
        }
        val list = fragment.findViewCached(R.id.i6) as KTViewRecycler
        var sliding = false
        for (i in 0 until list.childCount) {
            val holder = list.getChildViewHolder(list.getChildAt(i)) as BookmarkHolder
            if (holder.layout.visibility == View.VISIBLE) {
                sliding = true
                holder.layout.animate().translationX(holder.layout.width.toFloat())
                    .setListener(HideLayoutOnAnimationEnd(holder, this))
            }
        }
        if (!sliding) {
            BookmarksFragment.resetSelectionMode(fragment)
        }
    }
}
