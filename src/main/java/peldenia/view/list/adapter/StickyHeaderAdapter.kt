/*
 * Adds section headers to the selectable adapter: each item names its section, and isNewSection
 * finds where a section starts. A StickyHeaderDecoration built from this adapter is added to the
 * recycler on attach and removed on detach. Header size, colours, padding and paints are read from
 * app resources once, when the adapter is created.
 */
package peldenia.view.list.adapter

import android.graphics.Paint
import android.text.TextPaint
import androidx.recyclerview.widget.RecyclerView
import app.core.res.AppResources
import com.quamevel.video.browser.R
import peldenia.view.list.holder.BaseViewHolder

abstract class StickyHeaderAdapter<T : BaseViewHolder, B>() : SelectableAdapter<T, B>() {
    // 分组栏固定高度
    val headerHeight = AppResources.dimenFloat(R.dimen.lp).toInt()
    val headerBgColor = AppResources.color(R.color.color_sticky_item_bg)

    // 分组文字大小
    val headerTextSize = AppResources.dimenFloat(R.dimen.ly)

    // 分组文字颜色
    val headerTextColor = AppResources.color(R.color.color_sticky_text_color)

    // 提供左侧文字对其目标位置
    val headerPadding = AppResources.dimenFloat(R.dimen.kn)
    val headerPaint: Paint = Paint().apply {
        color = headerBgColor
    }
    val headerTextPaint = TextPaint().apply {
        this.isAntiAlias = true
        this.textAlign = Paint.Align.LEFT
        this.textSize = headerTextSize
        this.color = headerTextColor
    }

    abstract fun getSectionName(position: Int): String

    fun isNewSection(position: Int): Boolean {
        // Position 0 always starts a section; a later one starts a section when its name differs
        // from the previous one, so names A, A, B give starts at 0 and 2.
        if (position == 0) return true
        val preSection = getSectionName(position - 1)
        val section = getSectionName(position)
        return preSection != section
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Each attach adds a decoration, and the detach below takes it away again.
        recyclerView.addItemDecoration(StickyHeaderDecoration(this))
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        super.onDetachedFromRecyclerView(recyclerView)
        // Walking from the end keeps the unvisited indices valid after each removal; every
        // StickyHeaderDecoration is removed, whichever adapter added it.
        for (i in recyclerView.itemDecorationCount - 1 downTo 0) {
            if (recyclerView.getItemDecorationAt(i) is StickyHeaderDecoration) recyclerView.removeItemDecorationAt(i)
        }
    }
}
