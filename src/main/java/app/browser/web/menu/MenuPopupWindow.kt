/*
 * A focusable, wrap-content popup whose content is a MenuListView. The constructor builds a
 * MenuAdapter bound to this popup and attaches it to that list. MenuHolder keeps the text and
 * divider views of one menu row.
 */
package app.browser.web.menu

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ListView
import android.widget.PopupWindow
import android.widget.TextView
import com.quamevel.video.browser.R

/**
 * 菜单弹窗
 */
class MenuPopupWindow(context: Context) : PopupWindow(
    MenuListView(context, context),
    ViewGroup.LayoutParams.WRAP_CONTENT,
    ViewGroup.LayoutParams.WRAP_CONTENT
) {

    /**
     * These are the menu entry strings the adapter is built over.
     */
    var items = ArrayList<String>()
    var adapter: BaseAdapter = MenuAdapter(this)

    init {
        isFocusable = true
        isTouchable = true
        // The transparent background drawable is set here, alongside the focus and touch flags
        // above.
        setBackgroundDrawable(ColorDrawable())
        (contentView as ListView).adapter = adapter
    }

    /**
     * 持有者封装
     */
    class MenuHolder(view: View) {
        val itemView: View = view
        val webMenuTv = view.findViewById<TextView>(R.id.mb)
        val webDividerV = view.findViewById<View>(R.id.n2)
    }

}
