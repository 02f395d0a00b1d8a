/*
 * As the animation runs, this shifts the first CACHE_NUM children of the tab view up by the
 * animated value and fades them as they rise.
 */
package app.browser.tab.edit

import android.animation.ValueAnimator
import android.view.View
import com.quamevel.video.browser.tab.view.KTViewTab

/**
 * 动画过程中子视图上移并淡出
 */
class TabPageAnimListener(
    val animator: ValueAnimator,
    listener: TabAnimateClickListener,
    val tab: KTViewTab,
    pageView: View
) : ValueAnimator.AnimatorUpdateListener {


    override fun onAnimationUpdate(animation: ValueAnimator) {
        val top = animator.animatedValue as Float
        for (index in 0 until tab.CACHE_NUM) {
            val view = tab.getChildAt(index)
            view.translationY = -top
            // Alpha falls in step with the offset. When top is half of itemHeight, alpha is 0.5.
            // At top equal to itemHeight, alpha is 0.
            view.alpha = 1 - top / tab.itemHeight
        }
    }
}
