/*
 * Base for AbsListView adapters that bind rows through holders. Loading starts at construction via
 * refresh(true). getView stores each holder in its row's tag and gives it parent and position, so
 * the holder can reach back to this adapter's items.
 */
package peldenia.view.list.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.App
import peldenia.view.list.holder.ItemHolder

abstract class BaseListAdapter<T : ItemHolder, B>() : BaseAdapter() {
    // 绑定数据
    var items: ArrayList<B>? = null

    // 是否正在加载
    var loading: Boolean = false

    // 需要隐藏的位置
    var hiddenPosition = -1

    init {
        // 首次加载数据
        refresh(true)
    }

    // ------------- 由子类继承 -------------
    // 获取数据源
    abstract fun getDataSource(): (() -> ArrayList<B>)

    // 构造 holder
    abstract fun createViewHolder(parent: ViewGroup?, type: Int): T

    // 绑定 holder
    abstract fun bindViewHolder(holder: T, position: Int)
    // ------------- 由子类继承 -------------

    override fun getCount(): Int {
        return items?.size ?: 0
    }

    override fun getItem(position: Int): B? {
        if (items != null) {
            if (items!!.size > position) {
                return items!![position]
            }
        }
        return null
    }

    /**
     * Every row reports id 0, and subclasses cannot override it.
     */
    final override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val type = getItemViewType(position)
        var holder: T
        // A null convertView needs a new holder, tagged onto its view; a recycled view already
        // carries its holder in the tag.
        if (convertView == null) {
            holder = createViewHolder(parent, type)
            holder.itemView.tag = holder
        } else {
            @Suppress("UNCHECKED_CAST")
            holder = convertView.tag as T
        }

        holder.parent = parent
        // A recycled row may still be animating or be hidden from an earlier position, so both are
        // reset before binding.
        holder.itemView.clearAnimation()
        holder.itemView.visibility = View.VISIBLE

        holder.position = position
        bindViewHolder(holder = holder, position = position)

        // Runs after binding so the subclass cannot undo it; INVISIBLE keeps the row's space, and
        // the default -1 matches no row.
        if (hiddenPosition == position) {
            holder.itemView.visibility = View.INVISIBLE
        }
        return holder.itemView
    }

    /**
     * 刷新界面
     */
    fun refresh(refreshData: Boolean) {
        if (refreshData) {
            // Only one RefreshTask is queued while loading is true; later load requests are
            // dropped.
            if (!loading) {
                loading = true
                App.executor().execute(RefreshTask(this))
            }
        } else {
            super.notifyDataSetChanged()
        }
    }
}
