package core.kit.browser.app.ui.view;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

import app.web.slide.DeleteAllClickListener;

import com.quamevel.video.browser.global.view.KTViewDeleteAll;

/** Gives the delete-all view the width that its fold or unfold animation has reached. */
public final class WidthUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final KTViewDeleteAll view;

    public WidthUpdateListener(KTViewDeleteAll view) {
        this.view = view;
    }

    public WidthUpdateListener(DeleteAllClickListener listener) {
        this(listener.deleteView);
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = (Integer) animation.getAnimatedValue();
        view.setLayoutParams(params);
    }
}
