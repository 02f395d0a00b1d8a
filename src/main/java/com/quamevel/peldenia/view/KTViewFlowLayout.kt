/*
 * Keeps its children in step with an adapter and places them in wrapped lines. bindRows syncs the
 * children with the adapter before each measure. onMeasure and onLayout both walk the children
 * through place with the same wrapping rule, one to size the view and the other to position the
 * children. The observer turns the adapter's change callbacks into requestLayout.
 */
package com.quamevel.peldenia.view

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import peldenia.view.list.adapter.BaseListAdapter

/**
 * Lays the rows of [adapter] out one after another, wrapping to a new line when a row no longer
 * fits. Each layout pass binds the rows again, so a requestLayout shows a changed adapter state.
 */
class KTViewFlowLayout(context: Context, attrs: AttributeSet?) : ViewGroup(context, attrs) {
    /**
     * Held as one instance so that the setter can unregister exactly what it registered.
     */
    private val observer = object : DataSetObserver() {
        override fun onChanged() = requestLayout()

        override fun onInvalidated() = requestLayout()
    }

    var adapter: BaseListAdapter<*, *>? = null
        set(value) {
            field?.unregisterDataSetObserver(observer)
            field = value
            value?.registerDataSetObserver(observer)
            requestLayout()
        }

    /** Binds each row of the adapter, reusing the row views already shown. */
    private fun bindRows() {
        // No adapter counts as zero rows, which removes every child.
        val count = adapter?.count ?: 0
        for (i in 0 until count) {
            // Child i is offered to the adapter as the view to reuse for row i.
            val old = if (i < childCount) getChildAt(i) else null
            val row = adapter!!.getView(i, old, this)
            if (row !== old) {
                if (old != null) removeViewInLayout(old)
                // A new view takes the old one's index. The in-layout add does not request another
                // layout during measure.
                addViewInLayout(row, i, row.layoutParams ?: generateDefaultLayoutParams(), true)
            }
        }
        // Drops the leftover children: 5 children for 3 rows removes 2, starting at index 3.
        if (childCount > count) removeViewsInLayout(count, childCount - count)
    }

    /** Walks the rows as they wrap in [width] and hands each shown one its place; returns the height used. */
    private inline fun place(width: Int, at: (View, Int, Int) -> Unit): Int {
        var x = 0
        var y = 0
        var lineHeight = 0
        for (i in 0 until childCount) {
            val child = getChildAt(i)
            // Gone children take no space and never start a line.
            if (child.visibility == View.GONE) continue
            val lp = child.layoutParams as MarginLayoutParams
            val w = child.measuredWidth + lp.leftMargin + lp.rightMargin
            // A child wraps only if it overflows and is not first on its line. With width 100 and
            // widths 60, 50, 30, the 50 wraps to a new line at x 0, and the 30 joins it at x 50.
            if (x > 0 && x + w > width) {
                y += lineHeight
                x = 0
                lineHeight = 0
            }
            at(child, x + lp.leftMargin, y + lp.topMargin)
            x += w
            lineHeight = maxOf(lineHeight, child.measuredHeight + lp.topMargin + lp.bottomMargin)
        }
        // Adds the last line's height, which no wrap has added yet.
        return y + lineHeight
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        bindRows()
        for (i in 0 until childCount) measureChildWithMargins(getChildAt(i), widthMeasureSpec, 0, heightMeasureSpec, 0)
        // With an unspecified width, nothing wraps.
        val width = if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) Int.MAX_VALUE
        else MeasureSpec.getSize(widthMeasureSpec) - paddingLeft - paddingRight
        var widest = 0
        // widest is the furthest right edge, counting the left margin but not the right one.
        val height = place(width) { child, x, _ -> widest = maxOf(widest, x + child.measuredWidth) }
        setMeasuredDimension(
            resolveSize(widest + paddingLeft + paddingRight, widthMeasureSpec),
            resolveSize(height + paddingTop + paddingBottom, heightMeasureSpec)
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val rtl = layoutDirection == View.LAYOUT_DIRECTION_RTL
        place(r - l - paddingLeft - paddingRight) { child, x, y ->
            val left = if (rtl) r - l - paddingRight - x - child.measuredWidth else paddingLeft + x
            child.layout(left, paddingTop + y, left + child.measuredWidth, paddingTop + y + child.measuredHeight)
        }
    }

    /**
     * Margin params let place read every child's margins.
     */
    override fun generateDefaultLayoutParams() = MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)

    override fun generateLayoutParams(attrs: AttributeSet?) = MarginLayoutParams(context, attrs)

    override fun generateLayoutParams(p: LayoutParams?) = MarginLayoutParams(p)

    override fun checkLayoutParams(p: LayoutParams?) = p is MarginLayoutParams
}
