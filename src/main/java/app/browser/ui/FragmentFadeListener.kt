/*
 * Sets the fragment view's alpha to the animated Float on each frame; a non-Float value or a
 * fragment without a view throws.
 */
package app.browser.ui

import android.animation.ValueAnimator
import app.core.ui.fragment.BaseFragment
import com.quamevel.video.browser.KTActivityMain

/**
 * 透明度渐变过渡动画
 */
class FragmentFadeListener(activity: KTActivityMain, val fragment: BaseFragment) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        var v = animation.animatedValue as Float;
        fragment.view!!.alpha = v;
    }
}
