/*
 * Leaves the repeat and start callbacks empty, so subclasses need only implement the end callback.
 */
package app.anim;

import android.view.animation.Animation;

public abstract class AnimationAdapter implements Animation.AnimationListener {
    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }
}
