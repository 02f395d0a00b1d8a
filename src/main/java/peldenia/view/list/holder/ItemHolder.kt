/*
 * Row holder for BaseListAdapter lists: getView sets its parent and position, and from them it
 * finds the adapter and the item the row shows.
 */
package peldenia.view.list.holder

import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import com.quamevel.peldenia.view.KTViewFlowLayout
import peldenia.view.list.adapter.BaseListAdapter

open class ItemHolder(val itemView: View) {
    var position = -1
    var parent: ViewGroup? = null

    val adapter: BaseListAdapter<*, *>? get() = getAdapter2()

    val item: Any? @JvmName("item") get() = getItem()

    fun getAdapter2(): BaseListAdapter<*, *>? {
        if (parent != null) {
            // An AbsListView's adapter is cast to BaseListAdapter, a KTViewFlowLayout supplies one
            // directly, and any other or missing parent gives null.
            if (parent is AbsListView) {
                return (parent as AbsListView).adapter as BaseListAdapter<*, *>
            } else if (parent is KTViewFlowLayout) {
                return (parent as KTViewFlowLayout).adapter
            }
        }
        return null
    }

    fun getItem(): Any? {
        val listAdapter = getAdapter2()
        if (listAdapter != null) {
            // Returns null when there is no adapter, no items, or position is past the end.
            if (listAdapter.items != null && listAdapter.items!!.size > position) {
                return listAdapter.items!![position]
            }
        }
        return null
    }
}
