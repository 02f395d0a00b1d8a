/*
 * Attach it to a ValueAnimator. On each frame it writes the current value into the view's layout
 * width, and setLayoutParams then lays the view out again. The second constructor takes the view
 * from a DeleteAllClickListener.
 */
package core.kit.browser.app.ui.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.web.slide.DeleteAllClickListener;

import com.quamevel.video.browser.global.view.KTViewDeleteAll;

/** Sets the delete-all view's width to each animated value. */
public final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final KTViewDeleteAll view;

    public WidthUpdateListener(KTViewDeleteAll view) {
        this.view = view;
    }

    public WidthUpdateListener(DeleteAllClickListener listener) {
        this(listener.deleteView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animator) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The cast needs an animator built with Int values, such as ofInt; the value is the width
        // in pixels.
        params.width = (Integer) animator.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
