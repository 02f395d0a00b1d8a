/*
 * Turns an animated distance into a whole-item step from the position `to` plus a leftover offset.
 * Each step is itemWidth plus itemGap.
 */
package app.tab.anim

import android.animation.ValueAnimator
import com.quamevel.video.browser.tab.view.KTViewTab

/**
 * 滑动进程
 */
class TabPositionListener(
    val tab: KTViewTab,
    from: Int,
    val to: Int,
    callback: ((Position: Int) -> Unit)?
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        //移动的距离
        val distance = animation.animatedValue as Float

        //移动的项数
        val offsetCount = distance.toInt() / (tab.itemWidth + tab.itemGap)

        //新的position
        tab.position = to + offsetCount
        tab.positionOffset = distance - offsetCount * (tab.itemWidth + tab.itemGap)
        // A negative remainder borrows one step. A distance of -50 gives a step of 0 and an offset
        // of -50, which becomes position to - 1 with offset 70.
        if (tab.positionOffset < 0) {
            tab.position--
            tab.positionOffset += tab.itemWidth + tab.itemGap
        }
        tab.requestLayout()
    }

}
