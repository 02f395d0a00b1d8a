/*
 * After an animation ends, pads the bottom of the history panel's recycler view by the bottom
 * bar's current height so the last rows can scroll clear of the bar. With no bar, the padding
 * resets to zero.
 */
package app.browser.history.holder;

import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import app.anim.AnimationAdapter;

public final class PaddingAnimationListener extends AnimationAdapter {
    public final HistoryLongClickListener panel;
    public PaddingAnimationListener(HistoryLongClickListener panel) {
        this.panel = panel;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
            // keep the content clear of the footer once the animation is done
            ViewGroup parent= panel.holder.getRecyclerView();
            if (parent != null) {
                LinearLayout footer=panel.holder.getBottomBar();
                parent.setPadding(0, 0, 0, footer !=null ? footer.getHeight() : 0);
            }
        }
}
