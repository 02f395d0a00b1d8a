/*
 * Drives the home root's drag height from the animator, copying each Float frame into
 * setDragHeight as it is produced.
 */
package app.home.animation

import android.animation.ValueAnimator
import com.quamevel.video.browser.home.view.KTViewHomeRoot

class HomeRootDragUpdater(val root: KTViewHomeRoot) : ValueAnimator.AnimatorUpdateListener {
  override fun onAnimationUpdate(animation: ValueAnimator) {
    val height = animation.animatedValue as Float
    root.setDragHeight(height)
  }
}
