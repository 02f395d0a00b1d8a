package app.browser.ui

import android.animation.ValueAnimator
import app.video.config.TabManager
import b.g.a.h
import com.quamevel.video.browser.KTActivityMain

/**
 * 渐变过渡动画
 */
class FragmentCrossFadeListener(activity: KTActivityMain, val fragment: h) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        // This fragment fades in while TabManager.tabFragment fades out, so the two alphas always
        // sum to 1.
        var v = animation.animatedValue as Float;
        fragment.K!!.alpha = v;

        var old: h? = TabManager.tabFragment;
        // This throws if no tab fragment is set.
        old!!.K!!.alpha = 1 - v;
    }
}
