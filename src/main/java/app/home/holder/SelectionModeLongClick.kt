/*
 * Starts selection mode in the download list on a long press while the adapter is not already
 * selecting; a long press during selection is not consumed. The download screen's root view
 * supplies the navigation bar, whose icons change, and the selection layout, which is shown with
 * an animation that reports to a PaddingAnimationListener given this object. The checked set is
 * cleared and the pressed position toggled, then the visible rows are redrawn so that only the
 * pressed one shows checked.
 */
package app.home.holder

import android.view.View
import android.view.animation.AnimationUtils
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.res.AppResources
import peldenia.view.SelectableView
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.R

class SelectionModeLongClick(@JvmField val holder: DownloadViewHolder) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        if (!holder.downloadAdapter.selectMode) {
            holder.downloadAdapter.selectMode = !holder.downloadAdapter.selectMode
            holder.rootView?.findViewById<KTViewNavigation>(R.id.hm)
                ?.setRightDrawable(AppResources.getDrawable(R.drawable.ic_settings_done))
            holder.rootView?.findViewById<KTViewNavigation>(R.id.hm)
                ?.setLeftDrawable(AppResources.getDrawable(R.drawable.drawable_check))
            // rootView and selectionLayout run the fragment lookup again on each access; when no
            // root view is found, the bars stay unchanged.
            holder.selectionLayout?.visibility = View.VISIBLE
            // Play animator
            holder.selectionLayout?.let { layout ->
                val animator = AnimationUtils.loadAnimation(view.context, R.anim.a)
                animator.setAnimationListener(
                    PaddingAnimationListener(this)
                )
                layout.startAnimation(animator)
            }
            // Clearing before the toggle drops checks left over from an earlier selection.
            holder.downloadAdapter.checkedStates.clear()
            holder.downloadAdapter.toggleChecked(holder.adapterPosition)
            // Recyclerview
            val parent = holder.recyclerView ?: return true
            (parent.layoutManager as LinearLayoutManager?)?.let { layoutManager ->
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                // Visible children map to adapter positions by their offset from the first visible
                // one: with firstVisible 3 and the pressed row at 4, only child 1 is checked.
                for (i in 0 until layoutManager.childCount) {
                    val child = layoutManager.getChildAt(i)!!
                    // Each visible child's tag must hold its DownloadViewHolder, or this cast
                    // throws.
                    val childHolder = child.tag as DownloadViewHolder
                    val selectableView = childHolder.itemView as SelectableView
                    selectableView.setChecked(i + firstVisible == holder.adapterPosition)
                }
            }
            return true
        }
        return false
    }
}
