package app.core.browser.main.home.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.quamevel.video.browser.home.view.KTViewHomeRoot

/** Runs the callback once the home page's search bar has been lifted to the top. */
class HomeRootAnimListener(val root: KTViewHomeRoot, val callback: () -> Unit) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        callback()
    }
}
