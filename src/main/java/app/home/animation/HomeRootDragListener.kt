/*
 * Passes each animated Float frame to the home root as its drag height, so the root follows the
 * animator.
 */
package app.home.animation

import android.animation.ValueAnimator
import com.quamevel.video.browser.home.view.KTViewHomeRoot

class HomeRootDragListener(val root: KTViewHomeRoot) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val yf = animation.animatedValue as Float
    root.setDragHeight(yf)
  }
}
