/*
 * Shows a borderless list whose width is set to that of its widest row. Each time it measures,
 * every adapter row is measured at its natural size, and the largest width is then forced on the
 * list.
 */
package app.browser.web.menu

import android.content.Context
import android.view.View
import android.widget.BaseAdapter
import android.widget.ListView
import app.core.res.AppResources
import com.quamevel.video.browser.R

/**
 * 菜单列表视图
 */
class MenuListView(modeView: Context, context: Context) : ListView(context) {

    init {
        dividerHeight = 0
        selector = AppResources.getDrawable(R.color.color_float_light_bg)
        background = AppResources.getDrawable(R.drawable.ic_web_menu_bg)
    }

    /**
     * 测量
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The adapter must be a BaseAdapter. A null or other adapter makes this cast throw.
        val adapter: BaseAdapter = getAdapter() as BaseAdapter
        val count: Int = adapter.getCount()
        var maxWidth = 0
        var view: View? = null
        for (index in 0 until count) {
            // The previous row's view is handed back as the convert view, so one view may be
            // rebound for every row.
            view = adapter.getView(index, view, this)
            // Unspecified specs let each row report its natural width, unconstrained by the list.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(
                    0,
                    View.MeasureSpec.UNSPECIFIED
                ), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            )
            if (view.measuredWidth > maxWidth) {
                maxWidth = view.measuredWidth
            }
        }

        //强制设置宽度
        super.onMeasure(
            View.MeasureSpec.makeMeasureSpec(
                maxWidth,
                View.MeasureSpec.EXACTLY
            ), heightMeasureSpec
        )
    }

}
