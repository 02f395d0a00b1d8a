/*
 * Check callback shared by a SelectableAdapter's rows: it finds the row's holder in the view tag,
 * records the new state by adapter position, then calls the adapter's selection listener if one is
 * set.
 */
package peldenia.view.list.adapter

import peldenia.view.SelectableView
import peldenia.view.list.holder.BaseViewHolder

/**
 * 列表item check回调
 */
class CheckChangeListener<T : BaseViewHolder, B>(val owner: SelectableAdapter<T, B>) :
    (SelectableView, Boolean) -> Unit {
    override operator fun invoke(view: SelectableView, isChecked: Boolean) {
        val holder = view.tag as BaseViewHolder
        owner.checkedStates[holder.adapterPosition] = isChecked
        owner.selectionListener()?.also { it() }
    }
}
