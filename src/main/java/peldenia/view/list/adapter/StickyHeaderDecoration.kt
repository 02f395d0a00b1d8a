/*
 * getItemOffsets opens a gap of headerHeight above each row that starts a section. onDrawOver
 * paints the header band and its name into that gap, or at the top for the first visible row. The
 * adapter supplies the height, paints, padding and section names.
 */
package peldenia.view.list.adapter

import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Draws a header with the section name above the first row of each section. The header of the
 * top section stays at the top of the list until the next one pushes it up.
 */
class StickyHeaderDecoration(private val adapter: StickyHeaderAdapter<*, *>) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val position = parent.getChildAdapterPosition(view)
        if (position != RecyclerView.NO_POSITION && adapter.isNewSection(position)) outRect.top = adapter.headerHeight
    }

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val height = adapter.headerHeight
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            val position = parent.getChildAdapterPosition(child)
            if (position == RecyclerView.NO_POSITION) continue
            var top = child.top - height
            if (i == 0) {
                // The first visible row always gets a header pinned to the top padding, even when
                // it is in the middle of a section.
                top = parent.paddingTop
                val next = parent.getChildAt(1)
                val nextPosition = if (next == null) RecyclerView.NO_POSITION else parent.getChildAdapterPosition(next)
                if (nextPosition != RecyclerView.NO_POSITION && adapter.isNewSection(nextPosition)) {
                    // When the second row starts a section, its header begins at next.top -
                    // height, and the pinned header is kept a header's height above that. For
                    // example, height 40 and next.top 60 give top -20, so the pinned header slides
                    // up and out.
                    top = minOf(top, next!!.top - 2 * height)
                }
            } else if (!adapter.isNewSection(position)) {
                continue
            }
            c.drawRect(parent.paddingLeft.toFloat(), top.toFloat(), (parent.width - parent.paddingRight).toFloat(), (top + height).toFloat(), adapter.headerPaint)
            val paint = adapter.headerTextPaint
            // This centres the text in the band: ascent is negative, so subtracting half of ascent
            // + descent puts the glyphs' middle on the band's middle.
            val baseline = top + height / 2f - (paint.ascent() + paint.descent()) / 2f
            c.drawText(adapter.getSectionName(position), adapter.headerPadding, baseline, paint)
        }
    }
}
