/*
 * On each frame, this drags the owner's tab item to its lastY plus the current animated offset.
 * The offset is read from the stored animator.
 */
package app.tab.anim

import android.animation.ValueAnimator
import com.quamevel.video.browser.tab.view.KTViewTab

/**
 * 动画过程中的位置变化监听器
 */
class TabLastYListener(val animator: ValueAnimator, val owner: TabClickListener) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offsetY = animator.animatedValue as Float
        owner.tab.dragItem(owner.tab.lastY + offsetY)
    }
}
