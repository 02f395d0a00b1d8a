/*
 * Adapts MenuPopupWindow's items list into rows, one per string, reusing recycled rows through the
 * holder stored in each row's tag. Every row gets the default text colour and a tinted divider,
 * and the last row has its divider hidden.
 */
package app.browser.web.menu

import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import app.core.res.AppResources
import com.quamevel.video.browser.R

internal class MenuAdapter(private val popup: MenuPopupWindow) : BaseAdapter() {

    override fun getCount(): Int {
        return popup.items.size
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // New rows store their holder in the tag, so a recycled convertView can be cast back to it
        // without another inflate.
        val holder = if (convertView == null) {
            val inflated = View.inflate(parent!!.context, R.layout.b6, null)
            MenuPopupWindow.MenuHolder(inflated).apply { itemView.tag = this }
        } else {
            convertView.tag as MenuPopupWindow.MenuHolder
        }
        holder.webMenuTv.text = popup.items[position]
        holder.webMenuTv.setTextColor(AppResources.color(R.color.color_text_default))
        holder.webDividerV.background = AppResources.tint(R.color.color_text_default)
        // With three items, only position 2 hides its divider. The else branch is needed because a
        // recycled row may still have it hidden.
        if (position == popup.items.size - 1) {
            holder.webDividerV.visibility = View.GONE
        } else {
            holder.webDividerV.visibility = View.VISIBLE
        }
        return holder.itemView
    }

    /**
     * Rows carry no item object, so the position itself serves as both the item and the id.
     */
    override fun getItem(position: Int): Any {
        return position
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

}
