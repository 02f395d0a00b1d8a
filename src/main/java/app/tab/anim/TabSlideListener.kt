/*
 * On each animation frame, this sets the translationX of the view held in the ref to the animated
 * value.
 */
package app.tab.anim

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

/**
 * Tab位移监听器
 */
class TabSlideListener(val holder: Ref.ObjectRef<View>) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        val value = animation.animatedValue as Float
        holder.element.translationX = value
    }
}
