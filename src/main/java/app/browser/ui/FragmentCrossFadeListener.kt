/*
 * Cross-fades two fragments on each frame: the given fragment's view takes the animated alpha and
 * the tab fragment's view takes the rest, so 0.25 yields 0.75.
 */
package app.browser.ui

import android.animation.ValueAnimator
import app.video.config.TabManager
import androidx.fragment.app.Fragment
import com.quamevel.video.browser.KTActivityMain

/**
 * 渐变过渡动画
 */
class FragmentCrossFadeListener(activity: KTActivityMain, val fragment: Fragment) : ValueAnimator.AnimatorUpdateListener{
    override fun onAnimationUpdate(animation: ValueAnimator) {
        var v = animation.animatedValue as Float;
        fragment.view!!.alpha = v;

        var old: Fragment? = TabManager.tabFragment;
        old!!.view!!.alpha = 1 - v;
    }
}
