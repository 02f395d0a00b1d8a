package app.search.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.core.res.AppResources
import app.db.InputRecentDao
import app.history.InputRecentViewHolder
import com.quamevel.video.browser.R
import com.quamevel.video.browser.global.bean.KTInputRecent
import peldenia.view.list.adapter.BaseListAdapter

/**
 * The recent keywords as chips. While unfolded (the delete mode, which its callers also call
 * deleteMode and selectMode) each chip shows its delete mark and a tap asks to delete it.
 */
class InputAdapter : BaseListAdapter<InputRecentViewHolder, KTInputRecent>() {
    var unfolded = false

    var deleteMode: Boolean
        get() = unfolded
        set(value) {
            unfolded = value
        }

    var selectMode: Boolean
        get() = unfolded
        set(value) {
            unfolded = value
        }

    override fun getDataSource(): () -> ArrayList<KTInputRecent> = { InputRecentDao.INSTANCE.getRecent() }

    override fun createViewHolder(parent: ViewGroup?, type: Int): InputRecentViewHolder =
        InputRecentViewHolder(LayoutInflater.from(parent!!.context).inflate(R.layout.item_input_recent, parent, false))

    override fun bindViewHolder(holder: InputRecentViewHolder, position: Int) {
        holder.deleteButton.setTextColor(AppResources.getColor(R.color.color_text_default))
        holder.deleteButton.text = items!![position].keyWords
        holder.checkView.visibility = if (unfolded) View.VISIBLE else View.GONE
    }
}
