/*
 * Starts selection mode when a history row is long-pressed. It swaps the navigation bar's icons,
 * shows and animates the bottom bar, clears earlier checks and checks the pressed row. It then
 * walks the rows currently laid out and sets each one's checked look, so the visible views match
 * the new state at once.
 */
package app.browser.history.holder

import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.R
import app.core.res.AppResources

class HistoryLongClickListener(@JvmField val holder: HistoryViewHolder) : View.OnLongClickListener {

    override fun onLongClick(view: View?): Boolean {
        // A long press while already selecting is not consumed, and none of the steps below run
        // again.
        if (holder.getHistoryAdapter().selectMode) { return false }

        // The guard above has returned when selectMode was true, so this always sets it to true.
        holder.getHistoryAdapter().selectMode = !holder.getHistoryAdapter().selectMode
        // Each lookup is null-safe, so a missing container or navigation view skips the icon
        // change without failing.
        holder.getRowContainer()?.findViewById<KTViewNavigation>(R.id.hm)?.setRightDrawable(AppResources.resources.getDrawable(R.drawable.ic_settings_done))
        holder.getRowContainer()?.findViewById<KTViewNavigation>(R.id.hm)?.setLeftDrawable(AppResources.resources.getDrawable(R.drawable.drawable_check))

        holder.getBottomBar()?.visibility = View.VISIBLE
        holder.getBottomBar()?.let { bottomBar ->
            val bottomBarAnim = AnimationUtils.loadAnimation(view!!.context, R.anim.a)
            bottomBarAnim.setAnimationListener(PaddingAnimationListener(this))
            bottomBar.startAnimation(bottomBarAnim)
        }

        // After the clear, the pressed position is the only one toggled, so it is the single
        // checked row.
        holder.getHistoryAdapter().checkedStates.clear()
        holder.getHistoryAdapter().toggleChecked(holder.adapterPosition)

        val recyclerView = holder.recyclerView
        if (recyclerView == null) {
            return true
        }

        val layoutManager = recyclerView.layoutManager
        if (layoutManager == null) {
            return true
        }

        // The cast assumes a LinearLayoutManager. Child n maps to adapter position firstVisible +
        // n. For example, with firstVisible 5 and the pressed row at 7, child 2 is checked and
        // every other child is unchecked.
        val firstVisible = (layoutManager as LinearLayoutManager).findFirstVisibleItemPosition()

        val visibleCount = layoutManager.childCount
        for (n in 0 until visibleCount) {
            val visibleView = layoutManager.getChildAt(n)!!
            // Each child's tag must be its HistoryViewHolder and its itemView a SelectableView, or
            // these casts throw.
            val viewHolder = visibleView.tag as HistoryViewHolder
            val matchedChecked = firstVisible + n == holder.adapterPosition
            (viewHolder.itemView as peldenia.view.SelectableView).setChecked(matchedChecked)
        }

        return true
    }
}
