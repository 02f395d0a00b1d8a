/*
 * Adds multi-select to the recycler adapter: checkedStates maps adapter positions to checked
 * flags. SelectableView rows are synced from that map on attach, and their check changes flow back
 * through CheckChangeListener. Changing selectMode updates the rows on screen, and a data reload
 * clears all checks.
 */
package peldenia.view.list.adapter

import android.annotation.SuppressLint
import androidx.recyclerview.widget.LinearLayoutManager
import peldenia.view.SelectableView
import peldenia.view.list.holder.BaseViewHolder

abstract class SelectableAdapter<T : BaseViewHolder, B>() : BaseRecyclerAdapter<T, B>() {
    var selectionCallback: (() -> Unit)? = null
    var selectMode = false
        set(selectMode) {
            // Setting the same value again does nothing, so visible rows are only updated on a
            // real change.
            if (field == selectMode) return
            field = selectMode
            selectModeChanged()
        }
    @SuppressLint("UseSparseArrays")
    @JvmField val checkedStates = HashMap<Int, Boolean>()

    fun getCheckedStates(): HashMap<Int, Boolean> = checkedStates
    val checkChangeListener: (selectView: SelectableView, isChecked: Boolean) -> Unit =
        CheckChangeListener(this)

    /**
     * check 回调
     */
    open fun onSelectionRangeChanged(start: Int, count: Int) {}

    /**
     * 是否可以 check
     */
    open fun isSelectable(position: Int): Boolean {
        return true
    }

    /**
     * 绑定 check 状态与选择模式
     */
    override fun onViewAttachedToWindow(holder: T) {
        // Item views must be SelectableView. The tag gives CheckChangeListener the holder, and a
        // missing map entry counts as unchecked.
        val v = holder.itemView as SelectableView
        v.tag = holder
        v.isChecked = checkedStates[holder.adapterPosition] == true
        v.checkChangeListener = checkChangeListener
        if (selectMode != v.selectMode) {
            v.updateSelectMode(false)
        }
    }

    /**
     * 刷新 check 状态
     */
    fun toggleChecked(position: Int) {
        // A missing entry flips to true. The view and the selection listener are touched only when
        // the row is laid out; otherwise the new state shows on the next attach.
        checkedStates[position] = !(checkedStates[position] == true)
        recyclerView?.also {
            it.layoutManager?.also { lm ->
                val childView = lm.findViewByPosition(position)
                if (childView != null) {
                    (childView as SelectableView).isChecked = checkedStates[position] == true
                    selectionListener()?.also { it() }
                }
            }
        }
    }

    /**
     * 选择变化回调
     */
    open fun selectionListener(): (() -> Unit)? {
        return selectionCallback
    }

    /**
     * 获取 check 数量
     */
    open fun getCheckedCount(): Int {
        var count = 0
        val size = items?.size ?: 0
        for (i in 0 until size) {
            // Only keys from 0 to items size minus one count, so with 3 items and {0: true, 1:
            // false, 5: true} the result is 1.
            if (checkedStates[i] == true) count ++
        }
        return count
    }

    /**
     * 获取第一个 check item
     */
    open fun getFirstCheckedPosition(): Int {
        val size = items?.size ?: 0
        for (i in 0 until size) {
            if (checkedStates[i] == true) {
                return i
            }
        }
        // Returns -1 when no position is checked or items is null.
        return -1
    }

    /**
     * 开启选择模式
     */
    private fun selectModeChanged() {
        recyclerView?.also {
            it.layoutManager?.also { lm ->
                val count = lm.childCount
                for (i in 0 until count) {
                    // Child index i is taken as position first visible plus i, so with the first
                    // visible at 10 the third child is position 12; the cast requires a
                    // LinearLayoutManager.
                    val firstPosition = (lm as LinearLayoutManager).findFirstVisibleItemPosition()
                    val childView = lm.getChildAt(i)
                    if (isSelectable(firstPosition + i) && childView != null && childView is SelectableView) {
                        childView.updateSelectMode(true)
                    }
                }
            }
        }
    }

    override fun refresh(refreshData: Boolean) {
        if (refreshData) {
            // Reloaded data may put other items at the same positions, so checks are dropped
            // before loading; a plain redraw keeps them.
            checkedStates.clear()
        }
        super.refresh(refreshData)
    }
}
