/*
 * On a click, it picks the tab list for the pager page in view and animates a float from zero up
 * to that list's item height. TabPageAnimListener handles each frame and TabAnimEndListener
 * handles the end, and both receive the list and the clicked view.
 */
package app.browser.tab.edit;

import android.animation.ValueAnimator;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.quamevel.video.browser.R;
import com.quamevel.video.browser.tab.view.KTViewTab;

public final class TabAnimateClickListener implements View.OnClickListener {
    public final TabEditFragment owner;

    @Override
    public final void onClick(View view) {
        ViewPager pager = (ViewPager) this.owner.findViewCached(R.id.na);
        KTViewTab tab;
        // Page 0 maps to the normal list; any other index maps to the privacy list.
        if (pager.getCurrentItem() == 0) {
            tab = this.owner.getTabNormalView();
        } else {
            tab = this.owner.getTabPrivacyView();
        }

        // With an item height of 0 nothing runs. A height of 120 animates from 0.0 to 120.0.
        if (tab.getItemHeight() > 0) {
            ValueAnimator animator = ValueAnimator.ofFloat(0.0F, tab.getItemHeight());
            animator.addUpdateListener(new TabPageAnimListener(animator, this, tab, view));
            animator.addListener(new TabAnimEndListener(this, tab, view));
            animator.start();
        }

    }

    public TabAnimateClickListener(TabEditFragment owner) {
        this.owner = owner;
    }
}
