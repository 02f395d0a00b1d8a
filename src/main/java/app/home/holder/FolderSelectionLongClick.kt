/*
 * Enters selection mode in the folder list when a row is long-pressed and the adapter is not
 * already selecting. It swaps the navigation bar's icons, shows and animates the selection bar,
 * and resets the adapter's checked set before toggling the pressed position. It then marks only
 * that row checked among the rows on screen. A long press made while already selecting returns
 * false, so the event is not consumed.
 */
package app.home.holder

import android.view.View
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.res.AppResources
import peldenia.view.SelectableView
import com.quamevel.peldenia.view.KTViewNavigation
import com.quamevel.video.browser.R

class FolderSelectionLongClick(private val holder: FolderViewHolder) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        if (!holder.folderAdapter.selectMode) {
            // The mode was just checked to be off, so this always turns it on.
            holder.folderAdapter.selectMode = !holder.folderAdapter.selectMode
            holder.parentGroup?.findViewById<KTViewNavigation>(R.id.hm)
                ?.setLeftDrawable(AppResources.getDrawable(R.drawable.drawable_check))
            holder.parentGroup?.findViewById<KTViewNavigation>(R.id.hm)
                ?.setRightDrawable(AppResources.getDrawable(R.drawable.ic_settings_done))
            // When parentGroup is null, none of these bar changes happen, but the adapter still
            // switches to selection mode.
            holder.parentGroup?.findViewById<LinearLayout>(R.id.gs)?.visibility = View.VISIBLE
            // Play animator
            holder.parentGroup?.findViewById<LinearLayout>(R.id.gs)?.let { layout ->
                val animator = AnimationUtils.loadAnimation(view.context, R.anim.a)
                layout.startAnimation(animator)
            }
            // Clearing first keeps checks from any earlier selection out of the new one.
            holder.folderAdapter.checkedStates.clear()
            holder.folderAdapter.toggleChecked(holder.adapterPosition)
            // Recyclerview
            val parent = holder.recyclerView ?: return true
            (parent.layoutManager as LinearLayoutManager?)?.let { layoutManager ->
                val firstVisible = layoutManager.findFirstVisibleItemPosition()
                // Child i on screen sits at adapter position firstVisible + i. For example, with
                // firstVisible 5, child 2 is position 7 and is checked only if the pressed row is
                // 7.
                for (i in 0 until layoutManager.childCount) {
                    val child = layoutManager.getChildAt(i)!!
                    // This cast requires every visible child's tag to hold its FolderViewHolder.
                    val childHolder = child.tag as FolderViewHolder
                    val selectableView =
                        childHolder.itemView as SelectableView
                    selectableView.setChecked(i + firstVisible == holder.adapterPosition)
                }
            }
            return true
        }
        return false
    }
}
