package app.browser.ui

import android.animation.ValueAnimator
import androidx.fragment.app.Fragment as h
import com.quamevel.video.browser.KTActivityMain

/**
 * 侧滑过渡动画
 */
 class FragmentSlideXListener(activity: KTActivityMain, val fragment: h) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must be a Float, and this throws if K is null.
        fragment.view!!.x = animation.animatedValue as Float;
    }
}
