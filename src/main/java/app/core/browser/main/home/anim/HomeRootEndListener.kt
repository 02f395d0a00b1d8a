package app.core.browser.main.home.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import com.app.video.browser.home.fragment.HomeInputCallback

/** A pull on the home page that went through: the search input opens. */
class HomeRootEndListener : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        HomeInputCallback()
    }
}
