package app.home.popup

import android.view.animation.Animation

/** Closes the popup once its fade-out has ended. */
class AnimListener(private val popup: DownloadPopup) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        popup.dismissWithoutAnimation()
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
