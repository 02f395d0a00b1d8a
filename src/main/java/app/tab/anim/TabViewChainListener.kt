/*
 * Moves the view held in the ref by the stored animator's value. When the tab's position is above
 * 0, the child at the previous position is moved by the same amount.
 */
package app.tab.anim

import android.animation.ValueAnimator
import android.view.View
import com.quamevel.video.browser.tab.view.KTViewTab
import kotlin.jvm.internal.Ref

/**
 * 动画位移监听器：牵扯到相邻的view
 */
class TabViewChainListener(
    val animator: ValueAnimator,
    val tab: KTViewTab,
    val holder: Ref.ObjectRef<View>
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        holder.element.translationX = animator.animatedValue as Float
        //相邻view
        if (tab.position > 0) {
            tab.getChildAt(tab.toChildIndex(tab.position - 1)).translationX =
                holder.element.translationX
        }
    }
}
