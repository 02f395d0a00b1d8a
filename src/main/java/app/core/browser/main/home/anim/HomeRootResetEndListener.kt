package app.core.browser.main.home.anim

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import com.quamevel.video.browser.home.view.KTViewHomeRoot

/** After the lifted search bar has sunk back: its picture goes and the bar itself shows again. */
class HomeRootResetEndListener(val root: KTViewHomeRoot) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        root.dragItemWindow?.detach()
        root.dragView?.visibility = View.VISIBLE
        root.dragView = null
    }
}
