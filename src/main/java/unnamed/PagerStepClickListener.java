/*
 * Moves the pager reached through a GuidePagerAdapter's pagerFactory.holder to a page next to
 * step: kinds 0 and 2 go to step - 1, and kind 1 goes to step + 1.
 */
package unnamed;

import android.view.View;

import app.guide.GuidePagerAdapter;

/**
 * Moves the guide pager one page back or forward.
 */
public final class PagerStepClickListener implements View.OnClickListener {
    public final int kind;
    /**
     * Page index the listener was built with, e.g. step 3 makes kinds 0 and 2 go to page 2 and
     * kind 1 to page 4.
     */
    public final int step;
    public final Object holder;

    public PagerStepClickListener(int kind, int step, Object holder) {
        this.kind = kind;
        this.step = step;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        switch (kind) {
            case 0:
                ((GuidePagerAdapter) holder).pagerFactory.holder.pager().setCurrentItem(step - 1);
                return;
            case 1:
                ((GuidePagerAdapter) holder).pagerFactory.holder.pager().setCurrentItem(step + 1);
                return;
            case 2:
                ((GuidePagerAdapter) holder).pagerFactory.holder.pager().setCurrentItem(step - 1);
                return;
            default:
                // Any kind other than 0 to 2 throws a NullPointerException.
                throw null;
        }
    }
}
