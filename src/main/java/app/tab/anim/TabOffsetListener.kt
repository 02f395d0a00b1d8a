/*
 * On each frame, this drags the tab's item to the tab's lastY plus the offset read from the stored
 * animator.
 */
package app.tab.anim

import android.animation.ValueAnimator
import com.quamevel.video.browser.tab.view.KTViewTab

class TabOffsetListener(val animator: ValueAnimator, val tab: KTViewTab, offsetX: Float) :
    ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val offsetY = animator.animatedValue as Float
        tab.dragItem(tab.lastY + offsetY)
    }

}
