/*
 * A LinearLayout of TextView tabs that draws a white bar under the selected tab while following a
 * sibling ViewPager. Attaching to a window resolves the pager lazily, which registers this view as
 * its page listener, and then activates the current tab. Scroll callbacks move the bar's offset
 * and redraw; selection toggles each child's activated state.
 */
package com.quamevel.video.browser.global.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.quamevel.video.browser.R
import app.core.res.AppResources

class KTViewIndicator(
        context: Context?,
        attribute: AttributeSet?
) : LinearLayout(context, attribute, 0), ViewPager.OnPageChangeListener {

    /**
     * Lazy values are fixed at first read, which happens in onDraw after layout, so later width or
     * child changes are not seen; with no children this division throws.
     */
    val itemWidth: Int by lazy { width / count }
    val count: Int by lazy { childCount }

    var rect = Rect()
    var paint = Paint()
    var indicatorHeight = AppResources.instance.getDimension(R.dimen.indicator_height)
    var indicatorOffset = 0
    var indicatorWidth = 0

    // The pager is looked up among the siblings of this view, which then follows its pages
    val pager: ViewPager by lazy {
        // The parent must hold a ViewPager child, otherwise first() throws NoSuchElementException.
        val group = parent as ViewGroup
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<ViewPager>().first()
            .also { it.addOnPageChangeListener(this) }
    }

    var widthScale = 0.25F              // ⏹ 指示器宽度缩放
    var position = 0                    // ⏹ 选中位置

    init {
        paint.color = Color.WHITE

        context!!.obtainStyledAttributes(attribute, R.styleable.KTViewIndicator).apply {
            widthScale = getFloat(2, widthScale)
            recycle()
        }

        // Without this LinearLayout skips onDraw and no bar appears.
        setWillNotDraw(false)
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        onPageSelected(pager.currentItem)
    }

    /** 页面滑动监听: [KTViewIndicator.onPageScrollStateChanged] **/
    override fun onPageScrollStateChanged(state: Int) {
        // ... need not to be implemented
    }

    /** 页面滑动监听: [KTViewIndicator.onPageScrolled] **/
    override fun onPageScrolled(position: Int, offset: Float, offsetPixels: Int) {
        // Example: width 400, count 4, position 1, offset 0.5 gives 1.5 * 400 / 4 = 150 px.
        this.indicatorOffset = ((position + offset) * width / this.count).toInt()
        invalidate()
    }

    /** 页面滑动监听: [KTViewIndicator.onPageSelected] **/
    override fun onPageSelected(position: Int) {
        this.position = position
        for (item in 0 until this.childCount) {
            (this.getChildAt(item) as TextView).isActivated = position == item
        }
    }

    /** when [LinearLayout.onDraw] handle 绘制指示器矩形 [rect] **/
    override fun onDraw(canvas: Canvas) {
        // A zero offset with a nonzero position means no scroll has arrived yet, so the slot is
        // derived from position; in RTL it is mirrored, e.g. count 4, position 1 gives 400 * 2 / 4
        // = 200.
        if (position != 0 && indicatorOffset == 0) {
            if (this.layoutDirection == View.LAYOUT_DIRECTION_LTR) {
                indicatorOffset = width * this.position / this.count
            } else {
                indicatorOffset = width * (this.count - 1 - position) / this.count
            }
        }
        // Example: itemWidth 100, scale 0.25 gives 25, so left = 37 + offset, centering the bar in
        // its slot.
        if (indicatorWidth == 0) { indicatorWidth = (itemWidth * widthScale).toInt() }
        rect.left = (itemWidth - indicatorWidth) / 2 + indicatorOffset
        rect.top = (this.height - this.indicatorHeight).toInt()
        rect.right = rect.left + indicatorWidth
        rect.bottom = (rect.top + this.indicatorHeight).toInt()
        canvas!!.drawRect(rect, paint)
    }

}
