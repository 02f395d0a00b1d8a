/*
 * When an animation ends, sets the container view's bottom padding to the selection layout's
 * current height, or zero when that layout is null; without a container nothing changes.
 */
package app.home.holder;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.anim.AnimationAdapter;

public final class PaddingAnimationListener extends AnimationAdapter {
    public final SelectionModeLongClick holder;

    // Leaves room below the content for the selection bar
    @Override
    public void onAnimationEnd(Animation animation) {
        ViewGroup containerView = this.holder.holder.getContainerView();
        if (containerView != null) {
            LinearLayout selectionLayout = this.holder.holder.getSelectionLayout();
            containerView.setPadding(0, 0, 0, selectionLayout != null ? selectionLayout.getHeight() : 0);
        }
    }

    public PaddingAnimationListener(SelectionModeLongClick selectionModeLongClick) {
        this.holder = selectionModeLongClick;
    }
}
