/*
 * Reads each animated Float frame and sets it as the home root's drag height, so the root tracks
 * the animator while it runs.
 */
package app.home.animation

import android.animation.ValueAnimator
import com.quamevel.video.browser.home.view.KTViewHomeRoot

class HomeRootDragStartUpdater(val root: KTViewHomeRoot, @Suppress("UNUSED_PARAMETER") callback: () -> Unit) :
  ValueAnimator.AnimatorUpdateListener {

  override fun onAnimationUpdate(animation: ValueAnimator) {
    val height = animation.animatedValue as Float
    root.setDragHeight(height)
  }
}
