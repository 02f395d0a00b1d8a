/*
 * RecyclerView adapter base that loads its items on first attach through refresh(true). That call
 * queues a LoadTask on App.executor() unless loading is already set. refresh(false) redraws the
 * list and swaps an optional empty placeholder against it.
 */
package peldenia.view.list.adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.App
import com.quamevel.peldenia.view.list.KTViewRecycler

abstract class BaseRecyclerAdapter<T : RecyclerView.ViewHolder, B>() :
    RecyclerView.Adapter<T>() {
    /** 需要显示的数据 */
    @JvmField var items: ArrayList<B>? = null

    /** Java callers read items as a field or through this getter. */
    fun getItems(): ArrayList<B>? = items

    fun setItems(items: ArrayList<B>?) {
        this.items = items
    }

    /** 是否正在加载 */
    @Volatile
    var loading = false

    /** 空白占位view */
    var emptyView: View? = null

    /** 占位View id */
    var emptyViewId: Int = 0

    var recyclerView: KTViewRecycler? = null

    /** 获取数据 */
    abstract fun getDataSource(): () -> ArrayList<B>?

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        // The cast requires the host to be a KTViewRecycler. The placeholder is looked up by id in
        // the recycler's parent, and only for ids above 0.
        this.recyclerView = recyclerView as KTViewRecycler
        if (emptyViewId > 0) emptyView = (this.recyclerView?.parent as View).findViewById(emptyViewId)
        // 首次加载数据
        if (items == null) refresh(true) else refresh(false)
    }

    override fun getItemCount(): Int {
        return items?.size ?: 0
    }

    open fun refresh(refreshData: Boolean) {
        if (refreshData) {
            if (!loading) {
                loading = true
                App.executor().execute(LoadTask(this))
            }
        } else {
            notifyDataSetChanged()
            emptyView?.also {
                // With zero items the placeholder shows and the list is GONE, otherwise the
                // reverse; nothing is toggled when emptyView is null.
                if (this.getItemCount() == 0) {
                    it.visibility = View.VISIBLE
                    recyclerView?.visibility = View.GONE
                } else {
                    it.visibility = View.GONE
                    recyclerView?.visibility = View.VISIBLE
                }
            }
        }
    }
}
