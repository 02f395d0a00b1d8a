package app.browser.ui

import android.animation.ValueAnimator
import androidx.fragment.app.Fragment
import com.quamevel.video.browser.KTActivityMain

/**
 * 侧滑过渡动画
 */
 class FragmentSlideXListener(activity: KTActivityMain, val fragment: Fragment) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animated value must be a Float, and this throws while the fragment has no view.
        fragment.view!!.x = animation.animatedValue as Float;
    }
}
