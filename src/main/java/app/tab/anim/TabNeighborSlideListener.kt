/*
 * Moves the view held in the ref by the animated x value. When the view is not at the last
 * position, the child at position + 1 is moved by the same amount.
 */
package app.tab.anim

import android.animation.ValueAnimator
import android.view.View
import com.quamevel.video.browser.tab.view.KTViewTab
import kotlin.jvm.internal.Ref

/**
 * 相邻的view跟着动画一起移动
 */
class TabNeighborSlideListener(
    val tab: KTViewTab,
    val holder: Ref.ObjectRef<View>, val position: Int
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        holder.element.translationX = animation.animatedValue as Float
        // The last position has no next neighbour, so only the held view moves.
        if (position != tab.tabCount - 1) {
            tab.getChildAt(tab.toChildIndex(position + 1)).translationX =
                holder.element.translationX
        }
    }
}
