/*
 * Sets the held view's translationX to the value of the stored animator, not the animation passed
 * in, on each frame.
 */
package app.tab.anim

import android.animation.ValueAnimator
import android.view.View
import kotlin.jvm.internal.Ref

class TabViewSlideListener(val animator: ValueAnimator, val holder: Ref.ObjectRef<View>) :
    ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        holder.element.translationX = animator.animatedValue as Float
    }
}
